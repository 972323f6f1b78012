// Stand-in for CameraX's CallbackToFutureAdapter.Resolver (R8 name): declarations only, no job reaches it.
package X;

public interface i_2 {
    Object e(h_2 completer);
}
