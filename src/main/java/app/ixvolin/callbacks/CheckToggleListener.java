/*
 * Click handler that drives the activity's exit switch: mode 0 unchecks it and any other mode
 * checks it.
 */
package app.ixvolin.callbacks;

import android.view.View;

import com.example.ixvolin.ScannedBarcodeActivity;

public final class CheckToggleListener implements View.OnClickListener {
    public final int mode;

    public final ScannedBarcodeActivity activity;

    public CheckToggleListener(ScannedBarcodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // setChecked notifies the switch's change listener only when the state actually flips, so
        // clicking the side that is already selected has no further effect.
        switch (this.mode) {
            case 0:
                ScannedBarcodeActivity activity = this.activity;
                activity.exitSwitch.setChecked(false);
                break;
            default:
                ScannedBarcodeActivity activity2 = this.activity;
                activity2.exitSwitch.setChecked(true);
                break;
        }
    }
}
