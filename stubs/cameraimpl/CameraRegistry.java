// Stand-in for CameraX's CameraRepository: declarations only, no job reaches it.
package cameraimpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import futures.CallbackFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * Only fields here; CameraRepository's init, lookup and deinit methods are absent.
 */
public class CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, CameraInstance> cameras = new HashMap<>();
    public final Set<CameraInstance> releasing = new HashSet<>();
    public CallbackFuture deinitFuture;
    public Completer deinitCompleter;
}
