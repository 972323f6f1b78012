// Stand-in for a CameraX capture result holder: declarations only, no job reaches it.
package w;

public class S_2 implements C.k0_2 {
}
