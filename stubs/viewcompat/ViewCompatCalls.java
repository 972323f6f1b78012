// Stand-in for AndroidX's ViewCompat internals: declarations only, no job reaches it.
package viewcompat;

import android.view.View;

public final class ViewCompatCalls {
    public static void dispatchAttach(View view) {
    }
}
