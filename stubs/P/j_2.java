// Stand-in for CameraX's tagged capture result wrapper (R8 name): declarations only, no job reaches it.
package P;

public class j_2 extends C.u_2 {
    public j_2(C.u_2 result, Object tagBundle, long timestamp) {
    }
}
