// Stand-in for CameraX's direct executor (R8 name): declarations only, no job reaches it.
package E;

import java.util.concurrent.Executor;

public class a_2 implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
