// Stand-in for a Camera2 torch pipeline step: declarations only, no job reaches it.
package cameracontrol;

public class TorchStep {
    public static int mode;
}
