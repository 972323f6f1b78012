// Stand-in for a CameraX completer holder: declarations only, no job reaches it.
package concurrency;

public class CompleterHolder {
    public CompleterHolder(int kind, Object completer) {
    }
}
