// Stand-in for a CameraX internal (SurfaceOutput): declarations only, no job reaches it.
package app.effect;

import android.view.Surface;
import app.callback.OutputCloseListener;
import app.executor.GlExecutor;

public abstract class SurfaceOutputHandle {
    public abstract Surface getSurface(GlExecutor executor, OutputCloseListener listener);
}
