// Stand-in for a CameraX internal (SurfaceRequest): declarations only, no job reaches it.
package app.usecase;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

public abstract class SurfaceRequestHandle {
    public Size resolution;
    public boolean isPrimary;

    public abstract void addCancellationListener(Executor executor, Runnable listener);

    public abstract void provideSurface(Surface surface, Executor executor, Object resultListener);
}
