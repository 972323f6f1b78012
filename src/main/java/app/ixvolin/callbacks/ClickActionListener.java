/*
 * Routes many views' clicks through one listener class, choosing the action by an integer kind and
 * casting the stored target to match. Kind 0 opens the kapi device chooser, kind 2 clears a text
 * field, kind 3 runs an icon action. Any kind above 3 toggles password masking on a text view.
 * Each target must be of the type its kind expects, or the cast throws ClassCastException.
 */
package app.ixvolin.callbacks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ixvolin.kapi;

import java.util.UUID;

import textfield.ClearTextDelegate;
import textfield.IconActionDelegate;
import textfield.PasswordToggleDelegate;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UUID uuid = kapi.SPP_UUID;
                ((kapi) target).showDeviceChooser();
                return;
            case 1:
                ((com.google.android.material.datepicker.m_2) target).C();
                // always ends in a NullPointerException
                throw null;
            case 2:
                // Clears through the Editable in place, then asks the delegate to refresh, which
                // is skipped entirely when no EditText is attached.
                ClearTextDelegate clearDelegate = (ClearTextDelegate) target;
                EditText editText = clearDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.refreshState();
                }
                return;
            case 3:
                ((IconActionDelegate) target).performIconAction();
                return;
            default:
                PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) target;
                TextView textView = toggleDelegate.textView;
                if (textView != null) {
                    // Read before the transformation changes so the cursor can be put back where
                    // it was afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = toggleDelegate.textView;
                    // Masked text is unmasked; any other or missing transformation becomes masked.
                    if (currentTextView != null && (currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleDelegate.textView.setTransformationMethod(null);
                    } else {
                        toggleDelegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd is -1 when there is no selection, so nothing is restored
                    // then.
                    if (selectionEnd >= 0) {
                        toggleDelegate.textView.setSelection(selectionEnd);
                    }
                    // Refreshed after the switch so the delegate sees the new masking state.
                    toggleDelegate.refreshState();
                    return;
                }
                return;
        }
    }
}
