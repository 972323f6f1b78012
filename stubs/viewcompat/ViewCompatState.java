// Stand-in for AndroidX's ViewCompat static state: declarations only, no job reaches it.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
