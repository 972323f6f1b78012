// Stand-in for CameraX's ImmediateFuture: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.futures;

public class ImmediateFuture {
    public static class ImmediateFailedFuture implements q2.a_2 {
        public ImmediateFailedFuture(int kind, Exception cause) {
        }
    }
}
