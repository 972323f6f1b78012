// Stand-in for a Camera2 post-capture step: declarations only, no job reaches it.
package cameracontrol;

public class PostCapture {
    public CaptureSession session;
}
