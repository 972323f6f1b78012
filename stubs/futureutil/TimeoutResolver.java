// Stand-in for CameraX's timeout-bounded future resolver: declarations only, no job reaches it.
package futureutil;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class TimeoutResolver implements Resolver {
    public TimeoutResolver(Object future, Object scheduler, long millis, int kind) {
    }

    @Override
    public Object attachCompleter(Completer completer) {
        return "TimeoutResolver";
    }
}
