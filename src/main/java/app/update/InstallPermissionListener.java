/*
 * Click handler for the install-permission step of an update, working in two modes. Mode 0 stores
 * the update in pendingUpdate and opens the system screen that allows installs from this app. If
 * that screen cannot be opened, it clears pendingUpdate and shows a toast. Any other mode starts
 * the download when installs are allowed, and below Android O that counts as allowed. Otherwise it
 * shows an explanation dialog whose positive button is a mode-0 listener for the same update.
 */
package app.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.alert.DialogParams;
import app.dialog.DialogBuilder;

import com.example.ixvolin.WebShellActivity;

import org.json.JSONObject;

public final class InstallPermissionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final UpdateManager manager;
    public final JSONObject update;

    public InstallPermissionListener(UpdateManager updateManager, JSONObject update, int mode) {
        this.mode = mode;
        this.manager = updateManager;
        this.update = update;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final UpdateManager updateManager = this.manager;
                final WebShellActivity webShellActivity = updateManager.activity;
                final JSONObject pending = this.update;
                // Stored before the settings screen opens and cleared below if it cannot open, so
                // no stale update is left behind.
                updateManager.pendingUpdate = pending;
                try {
                    // The package Uri points the settings screen at this app's own entry.
                    webShellActivity.startActivity(
                            new Intent(
                                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + webShellActivity.getPackageName())));
                } catch (Exception exception) {
                    updateManager.pendingUpdate = null;
                    Toast.makeText(webShellActivity, "Ayarlar açılamadı", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            default:
                // Before O there is no per-app install permission, so the check counts as granted.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? this.manager.activity.getPackageManager().canRequestPackageInstalls()
                        : true)) {
                    this.manager.startDownload(this.update);
                } else {
                    DialogBuilder builder = new DialogBuilder(this.manager.activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = "Bir kereliğine izin gerekli";
                    params.message =
                            "Güncellemeyi kurabilmek için açılacak ekranda"
                                    + " \"Bu kaynaktan izin ver\" seçeneğini açıp geri tuşuyla Kalemlik'e dönün. İndirme kendiliğinden başlayacak.";
                    InstallPermissionListener listener =
                            new InstallPermissionListener(this.manager, this.update, 0);
                    params.positiveText = "Ayarları aç";
                    params.positiveListener = listener;
                    params.negativeText = "Vazgeç";
                    params.negativeListener = null;
                    builder.create().show();
                }
                break;
        }
    }
}
