// Stand-in for a CameraX recording action: declarations only, no job reaches it.
package P;

import java.util.HashSet;

public class i_2 {
    public HashSet Q = new HashSet();
}
