// Stand-in for CameraX's Preview use case: keeps its surface provider (the stand-in camera streams no preview).
package app.usecase;

import app.camera.PreviewConfig;

public final class PreviewUseCase {
    public static final int DEFAULT_SURFACE_MODE = 0;

    public final PreviewConfig config;
    public int surfaceMode;
    public Object surfaceProvider;

    public PreviewUseCase(PreviewConfig config) {
        this.config = config;
    }

    public void setSurfaceProvider(Object provider) {
        this.surfaceProvider = provider;
    }
}
