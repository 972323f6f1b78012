// Stand-in for CameraX's SurfaceRequest (R8 name): declarations only, no job reaches it.
package w;

import java.util.concurrent.Executor;

public class a0_2 {
    public Range c = new Range();

    public void a(android.view.Surface surface, Executor executor, Object resultListener) {
    }

    public static class Range {
        public boolean a() {
            return false;
        }
    }
}
