// Stand-in for a CameraX GL renderer controller: declarations only, no job reaches it.
package L;

public class h_2 {
    public Object a;
    public Object c;
    public N.f l;
    public Object m;

    public void k(Object value) {
    }
}
