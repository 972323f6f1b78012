/*
 * Reacts to accessibility touch-exploration changes for one of two scroll-hiding behaviors chosen
 * by kind. Kind 0 targets HideBottomViewOnScrollBehavior and any other kind targets
 * HideViewOnScrollBehavior. In both, the call is made on the stored view only when exploration
 * turns on and the behavior's j field is 1; turning it off does nothing.
 */
package app.gesture;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import coordinator.ViewBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final int kind;
    public final ViewBehavior behavior;
    public final View view;

    public TouchExplorationListener(ViewBehavior behavior, View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (kind) {
            case 0:
                // The stored behavior must match the kind, otherwise the cast throws.
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) behavior;
                if (enabled) {
                    if (hideBottomViewOnScrollBehavior.j == 1) {
                        hideBottomViewOnScrollBehavior.r(view);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same rule as kind 0, calling s rather than r.
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) behavior;
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.s(view);
                    return;
                }
                return;
        }
    }
}
