// Stand-in for a CameraX capture pipeline: declarations only, no job reaches it.
package P;

public class k_2 {
    public E.c_2 c;
}
