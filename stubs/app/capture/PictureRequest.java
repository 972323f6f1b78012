// Stand-in for CameraX's TakePictureRequest: the app's executor and callback.
package app.capture;

import app.ixvolin.callbacks.PhotoUploadCallback;
import java.util.concurrent.Executor;

public final class PictureRequest {
    public final Executor executor;
    public final PhotoUploadCallback callback;

    public PictureRequest(Executor executor, PhotoUploadCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
