// Stand-in for a Camera2 request-complete listener: declarations only, no job reaches it.
package cameracontrol;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class RequestCompleteListener {
    public Completer completer;
}
