// Stand-in for AndroidX's ViewDragHelper.Callback: declarations only, no job reaches it.
package drag;

import android.view.View;

public abstract class DragCallback {
    public int clampViewPositionHorizontal(int left, View view) {
        return 0;
    }

    public int clampViewPositionVertical(int top, View view) {
        return 0;
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public void onViewCaptured(int activePointerId, View capturedView) {
    }

    public void onViewDragStateChanged(int state) {
    }

    public void onViewPositionChanged(View child, int left, int top) {
    }

    public void onViewReleased(View child, float xvel, float yvel) {
    }

    public abstract boolean tryCaptureView(int pointerId, View child);
}
