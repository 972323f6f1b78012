// Stand-in for ProcessCameraProvider's init holder: lock, the shared provider future, the CameraX shutdown future.
package androidx.camera.lifecycle;

import futures.ChainedFuture;
import listenable.PendingResult;

public final class c_2 {
    public final Object a = new Object();
    public PendingResult b;
    public PendingResult c = ChainedFuture.completed(null);
}
