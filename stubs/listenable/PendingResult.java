// Stand-in for Guava's ListenableFuture as CameraX hands it out: a result plus completion listeners.
package listenable;

import java.util.concurrent.Executor;

public interface PendingResult {
    Object get() throws Exception;

    void addListener(Executor executor, Runnable listener);
}
