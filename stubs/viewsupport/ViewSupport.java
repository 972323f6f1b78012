// Stand-in for AndroidX's ViewCompat: declarations only, no job reaches it.
package viewsupport;

import android.view.View;

import widgets.ReceivingView;

/**
 * Methods do nothing, returning null or the payload unchanged, unlike AndroidX.
 */
public final class ViewSupport {
    public static Object performReceiveContent(ReceivingView view, Object payload) {
        return payload;
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        return null;
    }

    public static void setAccessibilityDelegate(View view, AccessibilityHelper helper) {
    }

    public static void notifyAccessibilityStateChanged(int changeType, View view) {
    }
}
