// Stand-in for a CameraX internal (CameraRepository): declarations only, no job reaches it.
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.HashSet;
import java.util.Set;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final Set<Object> releasingCameras = new HashSet<>();
    public Completer deinitCompleter;
    public Object deinitFuture;
}
