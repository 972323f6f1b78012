// Stand-in for CameraX's Logger (R8 name): declarations only, no job reaches it.
package F1;

public final class u6 {
    public static void a(String tag, String message) {
    }
}
