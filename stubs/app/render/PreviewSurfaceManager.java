// Stand-in for a CameraX internal (SurfaceViewImplementation): declarations only, no job reaches it.
package app.render;

import app.camera.CallbackDispatcher;
import app.usecase.SurfaceRequestHandle;

public final class PreviewSurfaceManager {
    public SurfaceRequestHandle surfaceRequest;
    public Object pendingTarget;
    public CallbackDispatcher pendingCallback;
}
