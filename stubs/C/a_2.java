// Stand-in for a shared CameraX Runnable: declarations only, no job reaches it.
package C;

public class a_2 implements Runnable {
    public a_2(Object owner, Object value, Object completer) {
    }

    public a_2(Object owner, Object value, Object completer, int kind) {
    }

    @Override
    public void run() {
    }
}
