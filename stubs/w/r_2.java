// Stand-in for a shared CameraX init Runnable: declarations only, no job reaches it.
package w;

import androidx.camera.core.CameraX;
import java.util.concurrent.Executor;

public class r_2 implements Runnable {
    public r_2(CameraX cameraX, Object context, Executor executor, int attempts, Object completer, long startTime) {
    }

    @Override
    public void run() {
    }
}
