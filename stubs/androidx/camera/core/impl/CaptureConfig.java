// Stand-in for CameraX's CaptureConfig: declarations only, no job reaches it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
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
