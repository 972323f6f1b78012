// Stand-in for a CameraX internal (a task run under a latch): declarations only, no job reaches it.
package app.capture;

public abstract class BlockingTask implements Runnable {
}
