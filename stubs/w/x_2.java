// Stand-in for CameraX's DynamicRange / effect config: declarations only, no job reaches it.
package w;

public class x_2 {
}
