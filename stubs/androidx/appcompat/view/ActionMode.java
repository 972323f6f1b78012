// Stand-in for AppCompat ActionMode: declarations only, for DispatchingClickListener kind 3.
package androidx.appcompat.view;

public class ActionMode {
    public void a() {
    }
}
