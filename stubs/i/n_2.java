// Stand-in for AppCompat MenuItemImpl (R8 name i.n_2): declarations only.
package i;

public class n_2 {
    public boolean collapseActionView() {
        return false;
    }
}
