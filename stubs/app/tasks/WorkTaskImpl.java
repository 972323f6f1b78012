// Stand-in for Play services' zzw (the Task implementation): completes once; listeners added later still fire.
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class WorkTaskImpl extends WorkTask {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public WorkTaskImpl addOnSuccessListener(Executor executor, SuccessListener listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }

    public WorkTaskImpl addOnFailureListener(Executor executor, FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
        });
        return this;
    }

    public WorkTaskImpl addOnCompleteListener(CompleteListener listener) {
        whenComplete(() -> MainExecutors.MAIN.execute(() -> listener.onComplete(this)));
        return this;
    }

    private synchronized boolean isSuccessful() {
        return complete && exception == null;
    }
}
