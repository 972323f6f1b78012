// Stand-in for CameraX's direct executor type.
package exec;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
