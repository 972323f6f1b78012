// Stand-in for CallbackToFutureAdapter.Completer: completing it marks its future done.
package app.future;

public final class Completer {
    public final FutureHandle future = new FutureHandle();

    public void set(Object value) {
        future.finish();
    }
}
