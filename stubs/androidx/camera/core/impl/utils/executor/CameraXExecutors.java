// Stand-in for CameraX's CameraXExecutors: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.executor;

public final class CameraXExecutors {
    public static DirectExecutor a() {
        return new DirectExecutor();
    }

    public static E.e c() {
        return new E.e();
    }
}
