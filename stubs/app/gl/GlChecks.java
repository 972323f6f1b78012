// Stand-in for a CameraX internal (GLUtils checks): declarations only, no job reaches it.
package app.gl;

public final class GlChecks {
    private GlChecks() {
    }

    public static void checkInitialized(boolean initialized, boolean expected) {
    }

    public static void checkGlThread(Thread glThread) {
    }
}
