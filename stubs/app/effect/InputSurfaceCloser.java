// Stand-in for a CameraX internal (the input surface release callback): declarations only, no job reaches it.
package app.effect;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import app.usecase.SurfaceRequestHandle;

public final class InputSurfaceCloser {
    public InputSurfaceCloser(FrameProcessor processor, SurfaceRequestHandle request, SurfaceTexture texture, Surface surface) {
    }
}
