// Stand-in for a CameraX capture context: declarations only, no job reaches it.
package X;

public class k_2 {
}
