// Stand-in for a CameraX internal (the GL thread executor): declarations only, no job reaches it.
package app.executor;

import java.util.concurrent.Executor;

public interface GlExecutor extends Executor {
}
