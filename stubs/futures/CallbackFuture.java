// Stand-in for CameraX's CallbackToFutureAdapter.SafeFuture: declarations only, no job reaches it.
package futures;

import java.util.concurrent.Executor;

import listenable.ListenableResult;

public final class CallbackFuture implements ListenableResult {
    public final ListenableResult delegate = this;

    @Override
    public Object get() {
        return null;
    }

    @Override
    public void addListener(Executor executor, Runnable listener) {
    }
}
