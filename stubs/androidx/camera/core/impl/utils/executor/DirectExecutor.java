// Stand-in for CameraX's direct executor: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
