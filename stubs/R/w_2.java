// Stand-in for CameraX's TextureViewImplementation (R8 name): declarations only, no job reaches it.
package R;

public class w_2 {
    public w.a0_2 h;
}
