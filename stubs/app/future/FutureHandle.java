// Stand-in for the future of a CallbackToFutureAdapter completer.
package app.future;

/**
 * Records only completion; unlike a real future it holds no value, listeners or get.
 */
public final class FutureHandle {
    private boolean done;
    private boolean cancelled;

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    public synchronized boolean cancel(boolean interrupt) {
        if (done) {
            return false;
        }
        done = true;
        cancelled = true;
        return true;
    }
}
