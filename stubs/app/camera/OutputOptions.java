// Stand-in for a CameraX internal (ImageOutputConfig): the target aspect-ratio option; validate has nothing to check here.
package app.camera;

public final class OutputOptions {
    public static final ConfigOption OUTPUT_OPTION = new ConfigOption("camerax.core.imageOutput.targetAspectRatio");

    private OutputOptions() {
    }

    public static void validate(PreviewConfig config) {
    }
}
