// Stand-in for Material's HideViewOnScrollBehavior: declarations only, no job reaches it.
package com.google.android.material.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.gesture.TouchExplorationListener;
import coordinator.ViewBehavior;

public class HideViewOnScrollBehavior extends ViewBehavior {
    public AccessibilityManager b;
    public TouchExplorationListener c;
    public int j;

    public void s(View view) {
    }
}
