// Stand-in for CameraX's Futures (R8 name): declarations only, no job reaches it.
package F;

public final class k_2 {
    public static q2.a_2 c(Object value) {
        return null;
    }

    public static q2.a_2 d(q2.a_2 future) {
        return future;
    }
}
