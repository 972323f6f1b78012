// Stand-in for CameraX's CameraXExecutors: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.executor;

public final class CameraXExecutors {
    public static DirectExecutor directExecutor() {
        return new DirectExecutor();
    }

    public static E.e mainThreadExecutor() {
        return new E.e();
    }
}
