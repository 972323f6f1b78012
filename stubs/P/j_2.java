// Stand-in for CameraX's tagged capture result wrapper: declarations only, no job reaches it.
package P;

import androidx.camera.core.impl.CameraCaptureResult;

public class j_2 extends CameraCaptureResult {
    public j_2(CameraCaptureResult result, Object tagBundle, long timestamp) {
    }
}
