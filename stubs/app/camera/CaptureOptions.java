// Stand-in for a CameraX internal (ImageCaptureConfig): the capture-mode option.
package app.camera;

public final class CaptureOptions {
    public static final ConfigOption CAPTURE_OPTION = new ConfigOption("camerax.core.imageCapture.captureMode");

    private CaptureOptions() {
    }
}
