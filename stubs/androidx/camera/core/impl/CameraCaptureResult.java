// Stand-in for CameraX's CameraCaptureResult: declarations only, no job reaches it.
package androidx.camera.core.impl;

public class CameraCaptureResult {
    public Object e() {
        return null;
    }
}
