// Stand-in for CameraX's CallbackToFutureAdapter.Resolver: declarations only, no job reaches it.
package futures;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
