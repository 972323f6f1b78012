/*
 * Ties listener cleanup and setup to views joining and leaving a window, with the kind choosing
 * the target type. On detach, the two scroll behaviors unregister and drop their touch-exploration
 * listener. Both popups remove their global layout listener and this listener. TextFieldLayout
 * unregisters its touch listener on detach and registers it again on attach. Kind 2 acts only on
 * attach, once, forwarding to ViewCompatCalls.dispatchAttach. Kinds with nothing to do in a
 * callback return at once.
 */
package app.gesture;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

import popup.CascadingPopup;
import popup.StandardPopup;

import textfield.TextFieldLayout;

import viewcompat.ViewCompatCalls;
import viewcompat.ViewCompatState;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
            case 1:
                return;
            case 2:
                View targetView = (View) target;
                // Removed first, so the forwarding call below runs for the first attach only.
                targetView.removeOnAttachStateChangeListener(this);
                WeakHashMap viewMap = ViewCompatState.viewMap;
                ViewCompatCalls.dispatchAttach(targetView);
                return;
            case 3:
            case 4:
                return;
            default:
                TextFieldLayout layout = (TextFieldLayout) target;
                // Re-registers on each attach; this works because the detach path below keeps the
                // listener field rather than nulling it.
                if (layout.touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = layout.accessibilityManager;
                    // Checks the layout's own attachment as well, so a layout not in a window gets
                    // no registration.
                    if (accessibilityManager != null && layout.isAttachedToWindow()) {
                        accessibilityManager.addTouchExplorationStateChangeListener(layout.touchExplorationListener);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.g;
                    if (accessibilityManager != null) {
                        // The field is nulled after removal, so a second detach finds null and
                        // does nothing.
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                        hideBottomViewOnScrollBehavior.h = null;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationListener hideViewListener = hideViewOnScrollBehavior.c;
                if (hideViewListener != null) {
                    AccessibilityManager hideViewManager = hideViewOnScrollBehavior.b;
                    if (hideViewManager != null) {
                        hideViewManager.removeTouchExplorationStateChangeListener(hideViewListener);
                        // Same as kind 0, using this behavior's b and c fields.
                        hideViewOnScrollBehavior.c = null;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                CascadingPopup cascadingPopup = (CascadingPopup) target;
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so the view's
                    // current observer replaces it before removing the listener.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.globalLayoutListener);
                }
                // Detaching ends this listener's job, so it unregisters itself.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 4:
                StandardPopup standardPopup = (StandardPopup) target;
                ViewTreeObserver standardObserver = standardPopup.treeObserver;
                if (standardObserver != null) {
                    if (!standardObserver.isAlive()) {
                        standardPopup.treeObserver = view.getViewTreeObserver();
                    }
                    // Same live-observer swap as kind 3, for the standard popup's fields.
                    standardPopup.treeObserver.removeGlobalOnLayoutListener(standardPopup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                TextFieldLayout layout = (TextFieldLayout) target;
                AccessibilityManager.TouchExplorationStateChangeListener layoutListener = layout.touchExplorationListener;
                if (layoutListener != null) {
                    AccessibilityManager layoutManager = layout.accessibilityManager;
                    if (layoutManager != null) {
                        // The field stays set so the attach path can register the same listener
                        // again.
                        layoutManager.removeTouchExplorationStateChangeListener(layoutListener);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
