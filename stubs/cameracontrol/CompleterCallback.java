// Stand-in for a Camera2 capture callback that completes a completer: declarations only.
package cameracontrol;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class CompleterCallback {
    public CompleterCallback(Completer completer, int kind) {
    }
}
