// Stand-in for a CameraX stored capture result (R8 name): declarations only, no job reaches it.
package G;

public class c_2 {
    public c_2(C.u_2 result) {
    }
}
