// Stand-in for a Camera2 capture session step: declarations only, no job reaches it.
package p;

public class j0_2 {
    public void b() {
    }

    public q2.a_2 n() {
        return null;
    }
}
