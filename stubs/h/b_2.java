// Stand-in for AppCompat ActionMode (R8 name h.b_2): declarations only, for DispatchingClickListener kind 3.
package h;

public class b_2 {
    public void a() {
    }
}
