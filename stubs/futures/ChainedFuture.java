// Stand-in for CameraX's FutureChain: a settable future that completes once and runs its listeners.
package futures;

import app.async.ProviderFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import listenable.ListenableResult;
import listenable.PendingResult;

public final class ChainedFuture implements ListenableResult, ProviderFuture {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable failure;

    /** An already completed future holding value. */
    public static ChainedFuture completed(Object value) {
        ChainedFuture future = new ChainedFuture();
        future.set(value);
        return future;
    }

    /** The future itself when it is a chain already, otherwise a chain that follows it. */
    public static ChainedFuture from(PendingResult source) {
        if (source instanceof ChainedFuture) {
            return (ChainedFuture) source;
        }
        ChainedFuture future = new ChainedFuture();
        future.follow(source);
        return future;
    }

    /** Completes with the outcome of source once source completes. */
    void follow(PendingResult source) {
        source.addListener(Runnable::run, () -> {
            try {
                set(source.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (Exception e) {
                setException(e);
            }
        });
    }

    public void set(Object result) {
        complete(result, null);
    }

    public void setException(Throwable error) {
        complete(null, error);
    }

    private void complete(Object result, Throwable error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            failure = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        // A listener that throws stops the rest and reaches the caller of set, unlike Guava, which
        // logs such an exception and goes on.
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public void addListener(Executor executor, Runnable listener) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }
}
