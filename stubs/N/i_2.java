// Stand-in for CameraX's GL utilities: declarations only, no job reaches it.
package N;

public final class i_2 {
    public static void c(Object value) {
    }

    public static void d(Object value, boolean expected) {
    }
}
