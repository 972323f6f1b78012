// Stand-in for a CameraX internal (the output surface close listener): declarations only, no job reaches it.
package app.callback;

public final class OutputCloseListener {
    public OutputCloseListener(Object processor, int kind, Object output) {
    }
}
