// Stand-in for a CameraX internal (ImageCaptureConfig: the capture-mode option): declarations only, no job reaches it.
package app.camera;

public final class CaptureOptions {
    public static final ConfigOption CAPTURE_OPTION = new ConfigOption("camerax.core.imageCapture.captureMode");

    private CaptureOptions() {
    }
}
