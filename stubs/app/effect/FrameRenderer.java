// Stand-in for a CameraX internal (OpenGlRenderer): declarations only, no job reaches it.
package app.effect;

import android.view.Surface;

public abstract class FrameRenderer {
    public boolean initialized;
    public Thread glThread;
    public int textureName;

    public abstract void registerOutput(Surface surface);
}
