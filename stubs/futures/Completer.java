// Stand-in for CameraX's CallbackToFutureAdapter.Completer: declarations only, no job reaches it.
package futures;

public final class Completer {
    public boolean set(Object value) {
        return false;
    }
}
