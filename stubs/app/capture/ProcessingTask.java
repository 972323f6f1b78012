// Stand-in for a shared CameraX processing Runnable: declarations only, no job reaches it.
package app.capture;

public class ProcessingTask implements Runnable {
    public ProcessingTask(ProcessingStage stage, ProcessingInput input, int mode) {
    }

    @Override
    public void run() {
    }
}
