// Stand-in for ProcessCameraProvider's per-call lifecycle holder.
package androidx.camera.lifecycle;

public final class e {
}
