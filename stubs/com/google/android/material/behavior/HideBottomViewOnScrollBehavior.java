// Stand-in for Material's HideBottomViewOnScrollBehavior: declarations only, no job reaches it.
package com.google.android.material.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.gesture.TouchExplorationListener;
import coordinator.ViewBehavior;

public class HideBottomViewOnScrollBehavior extends ViewBehavior {
    public AccessibilityManager g;
    public TouchExplorationListener h;
    public int j;

    public void r(View view) {
    }
}
