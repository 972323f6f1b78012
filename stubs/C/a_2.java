// Stand-in for an R8-merged CameraX Runnable (R8 name): declarations only, no job reaches it.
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
