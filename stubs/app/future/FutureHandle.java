// Stand-in for the future of a CallbackToFutureAdapter completer.
package app.future;

public final class FutureHandle {
    private boolean done;
    private boolean cancelled;

    public synchronized boolean isDone() {
        return done;
    }

    synchronized void finish() {
        done = true;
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
