// Stand-in for AndroidX's ViewDragHelper: declarations only, no job reaches it.
package drag;

public class ViewDragHelper {
    public boolean settleCapturedViewAt(int left, int top) {
        return false;
    }
}
