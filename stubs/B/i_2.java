// Stand-in for a CameraX capture result holder: declarations only, no job reaches it.
package B;

public class i_2 implements C.k0_2 {
}
