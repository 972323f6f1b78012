// Stand-in for CameraX's DeferrableSurface (R8 name): declarations only, no job reaches it.
package C;

public class a0_2 {
}
