// Stand-in for CameraX's Futures helpers: transformAsync and nonCancellationPropagating on ChainedFuture.
package futures;

import futureutil.AsyncTransform;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import listenable.PendingResult;

public final class FutureUtils {
    private FutureUtils() {
    }

    /** When input completes, runs transform on its value (on executor) and completes with the future it returns. */
    public static ChainedFuture chain(PendingResult input, AsyncTransform transform, Executor executor) {
        ChainedFuture output = new ChainedFuture();
        input.addListener(executor, () -> {
            try {
                output.follow(transform.applyTo(input.get()));
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (Exception e) {
                output.setException(e);
            }
        });
        return output;
    }

    /** A future with the same outcome that a cancel of its own would not pass on to source. */
    public static PendingResult nonCancelling(PendingResult source) {
        ChainedFuture future = new ChainedFuture();
        future.follow(source);
        return future;
    }
}
