// Stand-in for AndroidX CallbackToFutureAdapter: a completer marks its future done; getFuture is declared only.
package androidx.concurrent.futures;

import app.future.FutureHandle;

public final class CallbackToFutureAdapter {
    public static q2.a_2 getFuture(Object resolver) {
        return null;
    }

    public static final class Completer {
        public final FutureHandle future = new FutureHandle();

        public boolean set(Object value) {
            return future.finish();
        }
    }

    public interface Resolver {
        Object attachCompleter(Completer completer);
    }
}
