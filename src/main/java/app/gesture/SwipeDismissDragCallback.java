/*
 * Drag callback for swipe-to-dismiss. It captures a child when the behavior accepts it and keeps
 * it on its original top. Horizontal movement is limited to one view width on the side or sides
 * allowed by the behavior's d value. Alpha fades with distance from the captured left edge. On
 * release it settles the view back or one width away and posts a SettleRunnable while settling
 * continues; a dismiss whose settling has already finished is reported to the listener at once.
 * originalLeft and activePointer are set at capture and hold one drag's state.
 */
package app.gesture;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragCallback;

import motion.SettleRunnable;

public final class SwipeDismissDragCallback extends DragCallback {

    public final SwipeDismissBehavior behavior;
    public int originalLeft;
    /**
     * -1 means no pointer holds a view; reset on release.
     */
    public int activePointer = -1;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View view) {
        int widthToRight;
        int maxLeft;
        // A layout direction of 1 is right-to-left, which mirrors the allowed sides.
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = this.behavior.d;
        // With originalLeft 100 and width 300 in LTR: d 0 allows 100..400 (right only), d 1 allows
        // -200..100 (left only), and any other d allows -200..400.
        if (swipeDirection == 0) {
            if (isRtl) {
                widthToRight = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            } else {
                widthToRight = this.originalLeft;
                maxLeft = view.getWidth() + widthToRight;
            }
        } else if (swipeDirection != 1) {
            widthToRight = this.originalLeft - view.getWidth();
            maxLeft = this.originalLeft + view.getWidth();
        } else if (!isRtl) {
            widthToRight = this.originalLeft - view.getWidth();
            maxLeft = this.originalLeft;
        } else {
            widthToRight = this.originalLeft;
            maxLeft = view.getWidth() + widthToRight;
        }
        // Clamps left into [widthToRight, maxLeft]; a request of 50 under d 0 LTR yields 100.
        return Math.min(Math.max(widthToRight, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(int top, View view) {
        // Returning the current top blocks any vertical movement.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(int activePointerId, View capturedView) {
        this.activePointer = activePointerId;
        this.originalLeft = capturedView.getLeft();
        ViewParent parent = capturedView.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // c is true only during the call to requestDisallowInterceptTouchEvent and is reset
            // straight after.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float width = child.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // e and f scale the width into the distances where fading starts and ends.
        float fadeStart = width * swipeDismissBehavior.e;
        float fadeEnd = child.getWidth() * swipeDismissBehavior.f;
        float distance = Math.abs(left - this.originalLeft);
        if (distance <= fadeStart) {
            child.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            child.setAlpha(0.0f);
        } else {
            // With width 300, e 0.1 and f 0.6, the fade runs from 30 to 180; at distance 105 alpha
            // is 1 - 75/150 = 0.5.
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - fadeStart) / (fadeEnd - fadeStart))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        int targetLeft;
        boolean dismiss;
        this.activePointer = -1;
        int width = child.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // A fling decides by direction: d 2 dismisses on any nonzero velocity, d 0 and d 1 only
        // toward their allowed side, which flips under RTL.
        if (xvel != 0.0f) {
            boolean isRtl = child.getLayoutDirection() == 1;
            int swipeDirection = swipeDismissBehavior.d;
            if (swipeDirection == 2) {
                dismiss = true;
            } else if (swipeDirection == 0) {
                dismiss = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (swipeDirection == 1) {
                dismiss = isRtl ? xvel > 0.0f : xvel < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            int offset = child.getLeft() - this.originalLeft;
            // With no velocity the drag distance decides: width 300 gives threshold 150, so an
            // offset of 160 dismisses and 140 springs back.
            int threshold = Math.round(child.getWidth() * 0.5f);
            dismiss = Math.abs(offset) >= threshold;
        }
        if (!dismiss) {
            targetLeft = this.originalLeft;
        } else if (xvel < 0.0f) {
            targetLeft = this.originalLeft - width;
        } else if (child.getLeft() >= this.originalLeft) {
            targetLeft = this.originalLeft + width;
        } else {
            targetLeft = this.originalLeft - width;
        }
        // The runnable is posted only when settling has not already finished, and it carries
        // whether this was a dismiss; otherwise a dismiss is reported now.
        if (swipeDismissBehavior.a.settleCapturedViewAt(targetLeft, child.getTop())) {
            child.postOnAnimation(new SettleRunnable(swipeDismissBehavior, child, dismiss));
        } else if (dismiss && swipeDismissBehavior.b != null) {
            swipeDismissBehavior.b.onDismiss(child);
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View child) {
        int pointer = this.activePointer;
        // A second pointer cannot take over while one is active, and the behavior's r check must
        // also accept the child.
        return (pointer == -1 || pointer == pointerId) && this.behavior.r(child);
    }
}
