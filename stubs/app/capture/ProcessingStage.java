// Stand-in for CameraX's ProcessingNode: declarations only, no job reaches it.
package app.capture;

import java.util.concurrent.Executor;

public class ProcessingStage {
    public Executor executor;
}
