// Stand-in for a Camera2 capture session and its controls: declarations only, no job reaches it.
package cameracontrol;

import java.util.concurrent.Executor;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class CaptureSession {
    public Executor executor;
    public FocusControl focusControl;
    public TorchControl torchControl;

    public static class FocusControl {
        public void triggerAePrecapture(Completer completer) {
        }
    }

    public static class TorchControl {
        public void finish() {
        }
    }
}
