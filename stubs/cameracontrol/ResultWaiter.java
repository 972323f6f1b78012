// Stand-in for Camera2's ResultListener waiting for a 3A result: declarations only.
package cameracontrol;

import futures.CallbackFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class ResultWaiter {
    public final CallbackFuture future = new CallbackFuture();
    public Completer completer;

    public ResultWaiter(Object check) {
    }
}
