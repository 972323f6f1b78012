// Stand-in for Camera2's SynchronizedCaptureSessionBase: declarations only, no job reaches it.
package androidx.camera.camera2.internal;

public class SynchronizedCaptureSessionBaseImpl {
}
