// Stand-in for CameraX's CameraCaptureFailure (R8 name): declarations only, no job reaches it.
package l1;

public class g_2 {
}
