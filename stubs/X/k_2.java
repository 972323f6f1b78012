// Stand-in for a CameraX capture context (R8 name): declarations only, no job reaches it.
package X;

public class k_2 {
}
