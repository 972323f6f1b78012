// Stand-in for CameraX's ImageCaptureException.
package app.usecase;

public class CaptureFailure extends Exception {
    public CaptureFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
