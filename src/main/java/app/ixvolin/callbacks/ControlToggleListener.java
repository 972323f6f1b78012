/*
 * Stores the switch state in shared preferences under ogrenci_kontrol_giris, then asks
 * ScannedBarcodeActivity to recolor its labels.
 */
package app.ixvolin.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.ixvolin.ScannedBarcodeActivity;

public final class ControlToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScannedBarcodeActivity activity;

    public final SharedPreferences prefs;

    public ControlToggleListener(ScannedBarcodeActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ScannedBarcodeActivity activity = this.activity;
        activity.getClass();
        // The entry-check preference is the inverse of the switch state.
        this.prefs.edit().putBoolean("ogrenci_kontrol_giris", !checked).apply();
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // updateLabelColors already sees the new value if it reads the same preferences.
        activity.updateLabelColors();
    }
}
