// Stand-in for Play services' TaskExecutors executor type.
package app.tasks;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
