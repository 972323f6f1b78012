// Stand-in for a Camera2 pipeline wait step: declarations only, no job reaches it.
package cameracontrol;

import java.util.concurrent.ScheduledExecutorService;

public class CaptureWait {
    public long waitNanos;
    public CameraController controller;
    public ScheduledExecutorService scheduler;
}
