// Stand-in for CameraX's SurfaceOutputImpl: declarations only, no job reaches it.
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class SurfaceOutput {
    public Completer closeCompleter;
}
