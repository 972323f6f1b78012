// Stand-in for CameraX's CameraCaptureFailure: declarations only, no job reaches it.
package androidx.camera.core.impl;

public class CameraCaptureFailure {
}
