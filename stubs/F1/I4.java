// Stand-in for CameraX's CallbackToFutureAdapter.getFuture (R8 name): declarations only, no job reaches it.
package F1;

public final class I4 {
    public static q2.a_2 a(Object resolver) {
        return null;
    }
}
