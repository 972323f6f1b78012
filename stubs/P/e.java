// Stand-in for a CameraX pipeline config holder (R8 name): declarations only, no job reaches it.
package P;

public class e {
    public E.c_2 u;
}
