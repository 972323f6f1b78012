// Stand-in for Material TextInputLayout's password-toggle end-icon delegate: declaration only.
package textfield;

import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText textView;

    public void refreshState() {
    }
}
