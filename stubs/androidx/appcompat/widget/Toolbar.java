// Stand-in for AppCompat Toolbar: declarations only, for DispatchingClickListener's default kind.
package androidx.appcompat.widget;

import j.Z0_2;

public class Toolbar {
    public Z0_2 F0;
}
