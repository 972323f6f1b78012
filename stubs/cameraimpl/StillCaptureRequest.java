// Stand-in for a Camera2 still-capture request step: declarations only, no job reaches it.
package cameraimpl;

import cameracontrol.CompleterCallback;

public class StillCaptureRequest {
    public void submit(CompleterCallback callback) {
    }
}
