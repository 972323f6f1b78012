// Stand-in for the AppCompat/Material alert dialog builder: builds a framework AlertDialog from its params.
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.alert.DialogParams;

/**
 * Builds a framework android.app.AlertDialog, not AppCompat's, from the params' title, message,
 * items, view and two buttons.
 */
public final class DialogBuilder {
    private final Context context;
    public final Object params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        DialogParams p = (DialogParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(p.title)
                .setCancelable(p.cancelable);
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.items != null) {
            builder.setItems(p.items, p.itemsListener);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        return builder.create();
    }
}
