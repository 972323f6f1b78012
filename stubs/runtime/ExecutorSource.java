// Stand-in for CameraX's CameraXExecutors.directExecutor(): runs each task at once on the calling thread.
package runtime;

import exec.TaskExecutor;

public final class ExecutorSource {
    private static final TaskExecutor DIRECT = Runnable::run;

    private ExecutorSource() {
    }

    public static TaskExecutor get() {
        return DIRECT;
    }
}
