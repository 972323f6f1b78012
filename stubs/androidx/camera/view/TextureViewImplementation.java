// Stand-in for CameraX's TextureViewImplementation: declarations only, no job reaches it.
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

public class TextureViewImplementation {
    public SurfaceRequest h;
}
