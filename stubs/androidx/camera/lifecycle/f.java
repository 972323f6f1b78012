// Stand-in for CameraX's ProcessCameraProvider companion: the one process-wide provider.
package androidx.camera.lifecycle;

public final class f {
    public static final ProcessCameraProvider b = new ProcessCameraProvider();

    private f() {
    }
}
