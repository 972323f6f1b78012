// Stand-in for a CameraX use-case attachment entry (R8 name): declarations only, no job reaches it.
package w;

public class c0_2 {
    public C.K0_2 o;
}
