// Stand-in for a CameraX capture request state: declarations only, no job reaches it.
package imaging;

public class CaptureRequestState {
    public int id;
}
