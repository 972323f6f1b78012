// Stand-in for Material MaterialDatePicker: declarations only, for DispatchingClickListener kind 1.
package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;

public class MaterialDatePicker {
    public int N0;
    public View P0;
    public View Q0;

    public void C(int mode) {
    }

    public Context x() {
        return null;
    }
}
