// Stand-in for a CameraX internal (DualOpenGlRenderer): declarations only, no job reaches it.
package app.dualeffect;

import android.view.Surface;

public abstract class DualFrameRenderer {
    public boolean initialized;
    public Thread glThread;
    public int primaryTextureName;
    public int secondaryTextureName;

    public abstract void registerOutput(Surface surface);
}
