// Stand-in for CameraX's SurfaceRequest: declarations only, no job reaches it.
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class SurfaceRequestData {
    public Size resolution;

    public void provideSurface(Surface surface, Executor executor, Object resultListener) {
    }
}
