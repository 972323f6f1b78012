// Stand-in for CameraX's CameraXExecutors.directExecutor(): declarations only, no job reaches it.
package helpers;

import java.util.concurrent.Executor;

public final class ExecutorSupport {
    public static Executor get() {
        return Runnable::run;
    }
}
