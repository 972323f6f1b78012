// Stand-in for Material TextInputLayout's clear-text end-icon delegate: declaration only.
package textfield;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshState() {
    }
}
