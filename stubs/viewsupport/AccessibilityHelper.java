// Stand-in for AndroidX's AccessibilityDelegateCompat: declarations only, no job reaches it.
package viewsupport;

import android.view.View;

public class AccessibilityHelper {
    public AccessibilityHelper() {
    }

    public AccessibilityHelper(View.AccessibilityDelegate delegate) {
    }
}
