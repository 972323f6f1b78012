// Stand-in for a CameraX capture result holder (R8 name): declarations only, no job reaches it.
package w;

public class S_2 implements C.k0_2 {
}
