// Stand-in for a CameraX internal (DefaultSurfaceProcessor): declarations only, no job reaches it.
package app.effect;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import app.executor.GlExecutor;
import java.util.List;
import java.util.Map;

public abstract class FrameProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public int inputSurfaceCount;
    public FrameRenderer renderer;
    public GlExecutor glExecutor;
    public Handler glHandler;
    public List<Object> pendingSnapshots;
    public Map<Object, Object> outputSurfaces;
}
