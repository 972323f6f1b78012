/*
 * Runs on the main thread after an update download. Kind 13 closes the progress dialog, clears the
 * manager's downloading flag so a later check or download can run, and reports a failure as a long
 * toast. With no error nothing more happens: KurulumAlicisi takes over the install.
 */
package app.camera;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import app.update.UpdateManager;

public final class CameraTask implements Runnable {
    public final UpdateManager host;
    public final AlertDialog dialog;
    public final String error;
    public final int kind;

    public CameraTask(UpdateManager host, AlertDialog dialog, String error, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13:
                try {
                    this.dialog.dismiss();
                } catch (Exception e) {
                    // The activity may already be gone.
                    Log.w("Guncelleyici", "İlerleme penceresi kapatılamadı", e);
                }
                this.host.downloading = false;
                if (this.error != null && !this.host.activity.isFinishing()) {
                    Toast.makeText(this.host.activity, "Güncelleme indirilemedi: " + this.error,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
