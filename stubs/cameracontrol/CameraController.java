// Stand-in for Camera2CameraControlImpl: declarations only, no job reaches it.
package cameracontrol;

import java.util.concurrent.Executor;

public class CameraController {
    public Executor executor;

    public void addResultListener(ResultWaiter waiter) {
    }
}
