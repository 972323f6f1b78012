// Stand-in for AppCompat Toolbar's expanded-action-view presenter (R8 name j.Z0_2): declarations only.
package j;

import i.n_2;

public class Z0_2 {
    public n_2 R;
}
