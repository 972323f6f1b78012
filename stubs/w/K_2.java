// Stand-in for a CameraX capture result receiver: declarations only, no job reaches it.
package w;

import java.util.HashMap;
import java.util.Map;

public class K_2 {
    public final Object Q = new Object();
    public boolean U;
    public final Map Y = new HashMap();

    public void h() {
    }
}
