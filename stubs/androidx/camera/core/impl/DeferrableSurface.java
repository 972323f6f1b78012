// Stand-in for CameraX's DeferrableSurface: declarations only, no job reaches it.
package androidx.camera.core.impl;

public class DeferrableSurface {
    public static class SurfaceClosedException extends Exception {
        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
        }
    }
}
