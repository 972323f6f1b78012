// Stand-in for a CameraX output config (R8 name): declarations only, no job reaches it.
package w;

public class j_2 {
    public boolean d;
}
