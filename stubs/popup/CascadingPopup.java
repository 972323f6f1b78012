// Stand-in for AppCompat's CascadingMenuPopup: declarations only, no job reaches it.
package popup;

import android.view.ViewTreeObserver;

public class CascadingPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
