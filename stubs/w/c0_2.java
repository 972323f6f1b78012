// Stand-in for a CameraX use-case attachment entry: declarations only, no job reaches it.
package w;

import androidx.camera.core.impl.SessionConfig;

public class c0_2 {
    public SessionConfig o;
}
