// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (R8 name): declarations only, no job reaches it.
package C;

public class Z_2 extends Exception {
    public Z_2(String message, a0_2 surface) {
        super(message);
    }
}
