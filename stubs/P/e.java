// Stand-in for a CameraX pipeline config holder: declarations only, no job reaches it.
package P;

public class e {
    public E.c_2 u;
}
