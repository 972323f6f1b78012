// Stand-in for a CameraX stored capture result: declarations only, no job reaches it.
package G;

import androidx.camera.core.impl.CameraCaptureResult;

public class c_2 {
    public c_2(CameraCaptureResult result) {
    }
}
