// Stand-in for a CameraX settable future holder: declarations only, no job reaches it.
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class SettableResult {
    public Completer completer;
}
