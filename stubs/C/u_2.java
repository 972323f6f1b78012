// Stand-in for CameraX's CameraCaptureResult (R8 name): declarations only, no job reaches it.
package C;

public class u_2 {
    public Object e() {
        return null;
    }
}
