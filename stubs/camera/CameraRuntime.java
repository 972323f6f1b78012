// Stand-in for CameraX's CameraX runtime object: declarations only, no job reaches it.
package camera;

import java.util.concurrent.Executor;

import cameraimpl.CameraRegistry;

public class CameraRuntime {
    public Lifecycle lifecycle;
    public CameraRegistry registry;
    public Executor executor;

    public static class Lifecycle {
        public void shutdown() {
        }
    }
}
