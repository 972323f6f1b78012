// Stand-in for AppCompat AlertController (R8 name d.f): declarations only, for DispatchingClickListener kind 2.
package d;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class f {
    public Object b;
    public View i;
    public Message k;
    public View l;
    public Message n;
    public View o;
    public Message q;
    public Handler E;
}
