// Stand-in for a CameraX output config: declarations only, no job reaches it.
package w;

public class j_2 {
    public boolean d;
}
