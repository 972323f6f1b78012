// Stand-in for CameraX's Preview.SurfaceProvider: declarations only, no job reaches it.
package camera;

public interface SurfaceRequestHandler {
    void setupSurface(SurfaceRequestData request);
}
