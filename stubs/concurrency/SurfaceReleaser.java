// Stand-in for a CameraX surface release listener: declarations only, no job reaches it.
package concurrency;

public class SurfaceReleaser {
    public SurfaceReleaser(Object surface, int kind, Object texture) {
    }
}
