// Stand-in for CameraX's Logger: declarations only, no job reaches it.
package androidx.camera.core;

public final class Logger {
    public static void a(String tag, String message) {
    }
}
