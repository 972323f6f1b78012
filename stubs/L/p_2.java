// Stand-in for an R8-merged CameraX consumer (R8 name): declarations only, no job reaches it.
package L;

public class p_2 {
    public p_2(int kind, Object completer) {
    }
}
