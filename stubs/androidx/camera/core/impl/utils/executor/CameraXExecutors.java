// Stand-in for CameraX's CameraXExecutors: one shared direct executor (the photo screen's provider chain runs on it);
// the main-thread executor is declared only.
package androidx.camera.core.impl.utils.executor;

public final class CameraXExecutors {
    private static final DirectExecutor DIRECT = new DirectExecutor();

    public static DirectExecutor directExecutor() {
        return DIRECT;
    }

    public static E.e mainThreadExecutor() {
        return new E.e();
    }
}
