// Stand-in for a shared Camera2 callback: declarations only, no job reaches it.
package p;

public class j_2 {
    public j_2(int kind) {
    }
}
