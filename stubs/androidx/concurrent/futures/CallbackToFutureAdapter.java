// Stand-in for AndroidX CallbackToFutureAdapter: declarations only, no job reaches it.
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    public static q2.a_2 getFuture(Object resolver) {
        return null;
    }

    public static class Completer {
    }

    public interface Resolver {
        Object attachCompleter(Completer completer);
    }
}
