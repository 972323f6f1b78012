// Stand-in for CameraX's Logger: declarations only, no job reaches it.
package helpers;

public final class AppLog {
    public static void log(String tag, String message) {
    }
}
