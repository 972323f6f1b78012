// Stand-in for CameraX's CaptureConfig (R8 name): declarations only, no job reaches it.
package C;

import java.util.ArrayList;
import java.util.List;

public class T_2 {
    public static final Object i = new Object();
    public static final Object j = new Object();
    public Options b = new Options();
    public List e = new ArrayList();
    public Object g;

    public static class Options {
        public Object d(Object option) {
            throw new IllegalArgumentException();
        }
    }
}
