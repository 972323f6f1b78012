// Stand-in for a shared CameraX consumer: declarations only, no job reaches it.
package L;

public class p_2 {
    public p_2(int kind, Object completer) {
    }
}
