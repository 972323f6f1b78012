// Stand-in for a CameraX timeout resolver: declarations only, no job reaches it.
package F;

public class g_2 {
    public g_2(X.k_2 context, Object value, long timeoutMs, int kind) {
    }
}
