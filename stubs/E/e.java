// Stand-in for CameraX's main-thread executor: declarations only, no job reaches it.
package E;

import java.util.concurrent.Executor;

public class e implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
