// Stand-in for CameraX's ImageCaptureException: declarations only, no job reaches it.
package camera;

public class CaptureFailure extends Exception {
    public CaptureFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
