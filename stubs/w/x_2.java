// Stand-in for CameraX's DynamicRange / effect config (R8 name): declarations only, no job reaches it.
package w;

public class x_2 {
}
