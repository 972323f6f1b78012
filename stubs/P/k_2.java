// Stand-in for a CameraX capture pipeline (R8 name): declarations only, no job reaches it.
package P;

public class k_2 {
    public E.c_2 c;
}
