// Stand-in for AndroidX's AccessibilityDelegateCompat.AccessibilityDelegateAdapter: declarations only.
package viewsupport;

import android.view.View;

public class DelegateAdapter extends View.AccessibilityDelegate {
    public AccessibilityHelper compat;
}
