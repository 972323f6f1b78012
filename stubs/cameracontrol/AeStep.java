// Stand-in for a Camera2 AE pipeline step: declarations only, no job reaches it.
package cameracontrol;

public class AeStep {
    public static int mode;
}
