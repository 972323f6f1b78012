// Stand-in for CameraX's CameraX runtime: declarations only, no job reaches it.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class CameraX {
    public Executor d;
}
