// Stand-in for CameraX's ImagePipeline capture error: declarations only, no job reaches it.
package imaging;

import camera.CaptureFailure;

public class CaptureError {
    public CaptureError(int requestId, CaptureFailure failure) {
    }
}
