// Stand-in for a CameraX internal (DualSurfaceProcessor): declarations only, no job reaches it.
package app.dualeffect;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import app.executor.GlExecutor;
import java.util.Map;

public abstract class DualFrameProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public int inputSurfaceCount;
    public DualFrameRenderer renderer;
    public GlExecutor glExecutor;
    public Handler glHandler;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public Map<Object, Object> outputSurfaces;
}
