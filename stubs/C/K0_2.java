// Stand-in for CameraX's SessionConfig (R8 name): declarations only, no job reaches it.
package C;

public class K0_2 {
    public T_2 g;
}
