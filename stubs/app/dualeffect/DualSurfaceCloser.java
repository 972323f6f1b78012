// Stand-in for a CameraX internal (the dual input surface release callback): declarations only, no job reaches it.
package app.dualeffect;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class DualSurfaceCloser {
    public DualSurfaceCloser(DualFrameProcessor processor, SurfaceTexture texture, Surface surface) {
    }
}
