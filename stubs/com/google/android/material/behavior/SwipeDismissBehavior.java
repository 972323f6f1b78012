// Stand-in for Material's SwipeDismissBehavior: declarations only, no job reaches it.
package com.google.android.material.behavior;

import android.view.View;

import coordinator.ViewBehavior;
import drag.ViewDragHelper;

/**
 * Does nothing: none of Material's swipe-to-dismiss touch handling is here.
 */
public class SwipeDismissBehavior extends ViewBehavior {
    public ViewDragHelper a;
    public OnDismissListener b;
    public boolean c;
    public int d;
    public float e;
    public float f;

    public boolean r(View view) {
        return false;
    }

    public interface OnDismissListener {
        void onDismiss(View view);
    }
}
