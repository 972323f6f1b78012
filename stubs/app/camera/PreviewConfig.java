// Stand-in for CameraX's PreviewConfig.
package app.camera;

public final class PreviewConfig {
    public final ImmutableConfig config;

    public PreviewConfig(ImmutableConfig config) {
        this.config = config;
    }
}
