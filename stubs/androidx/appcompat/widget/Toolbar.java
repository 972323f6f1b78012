// Stand-in for AppCompat Toolbar: declarations only, for DispatchingClickListener's default kind.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuItemImpl;

public class Toolbar {
    public ExpandedActionViewMenuPresenter F0;

    public static class ExpandedActionViewMenuPresenter {
        public MenuItemImpl R;
    }
}
