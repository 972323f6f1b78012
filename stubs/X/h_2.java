// Stand-in for CameraX's CallbackToFutureAdapter.Completer (R8 name): declarations only, no job reaches it.
package X;

public class h_2 {
}
