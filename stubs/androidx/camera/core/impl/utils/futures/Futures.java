// Stand-in for CameraX's Futures: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.futures;

public final class Futures {
    public static q2.a_2 c(Object value) {
        return null;
    }

    public static q2.a_2 d(q2.a_2 future) {
        return future;
    }
}
