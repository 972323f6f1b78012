// Stand-in for a shared CameraX holder: declarations only, no job reaches it.
package E;

public class c_2 {
    public Object R;

    public c_2(Object a, Object b, Object c, int d, boolean e) {
    }
}
