// Stand-in for CameraX's RequestWithCallback: abort flag, capture completer, completion mark.
package app.capture;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public final class TrackedRequest {
    public final PictureRequest pictureRequest;
    public final Completer captureCompleter = new Completer();
    public boolean aborted;
    public boolean complete;

    public TrackedRequest(PictureRequest pictureRequest) {
        this.pictureRequest = pictureRequest;
        // The stand-in device has captured the frame by the time the request exists.
        captureCompleter.set(null);
    }

    public void markComplete() {
        complete = true;
    }
}
