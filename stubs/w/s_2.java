// Stand-in for CameraX's CameraX runtime (R8 name): declarations only, no job reaches it.
package w;

import java.util.concurrent.Executor;

public class s_2 {
    public Executor d;
}
