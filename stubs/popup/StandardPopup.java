// Stand-in for AppCompat's StandardMenuPopup: declarations only, no job reaches it.
package popup;

import android.view.ViewTreeObserver;

public class StandardPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
