// Stand-in for CameraX's SurfaceRequest: declarations only, no job reaches it.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class SurfaceRequest {
    public Range c = new Range();

    public void a(android.view.Surface surface, Executor executor, Object resultListener) {
    }

    public static class Range {
        public boolean a() {
            return false;
        }
    }
}
