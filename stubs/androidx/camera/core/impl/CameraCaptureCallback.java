// Stand-in for CameraX's CameraCaptureCallback: declarations only, no job reaches it.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void a(int eventId) {
    }

    public void b(int eventId, CameraCaptureResult result) {
    }

    public void c(int eventId, CameraCaptureFailure failure) {
    }

    public void d(int eventId) {
    }
}
