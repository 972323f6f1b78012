// Stand-in for a Camera2 AE precapture pipeline step: declarations only, no job reaches it.
package cameracontrol;

public class AePrecapture {
    public CaptureSession session;
    public State state;

    public static class State {
        public boolean triggered;
    }
}
