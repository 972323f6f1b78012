// Stand-in for CameraX's ImmediateFuture: an already completed future, declarations only.
package futureutil;

import java.util.concurrent.Executor;

import listenable.ListenableResult;

public final class ImmediateFuture implements ListenableResult {
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture();

    @Override
    public Object get() {
        return null;
    }

    @Override
    public void addListener(Executor executor, Runnable listener) {
    }
}
