// Stand-in for AppCompat MenuItemImpl: declarations only.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
    public boolean collapseActionView() {
        return false;
    }
}
