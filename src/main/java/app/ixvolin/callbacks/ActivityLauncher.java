/*
 * Opens one of three native screens for WebShellActivity, picked by kind: 0 is the barcode
 * scanner, 1 is ResimEkle, and any other value is kapi. Before each launch, the caller's key is
 * stored in pendingCallbacks under the action name. ActivityResultHandler later passes results to
 * handleNativeResult under that same name. If the launch throws, the entry is removed and
 * sendLaunchError reports the failure with the key.
 */
package app.ixvolin.callbacks;

import android.content.Intent;
import android.util.Log;

import com.example.ixvolin.ResimEkle;
import com.example.ixvolin.ScannedBarcodeActivity;
import com.example.ixvolin.WebShellActivity;
import com.example.ixvolin.kapi;

public final class ActivityLauncher implements Runnable {
    public final int kind;

    public final WebShellActivity activity;

    /**
     * key travels in the pending map and in sendLaunchError, while extra is the value placed in
     * the launched intent.
     */
    public final String key;

    public final String extra;

    public ActivityLauncher(WebShellActivity activity, String key, String extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.key = key;
        this.extra = extra;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // The key is stored before the launch, so the entry exists by the time a result
                // comes back. A second launch of the same action replaces the earlier key, so only
                // the latest caller stays pending.
                this.activity.pendingCallbacks.put("ogrenci_kontrol", this.key);
                Intent intent0 = new Intent(this.activity, ScannedBarcodeActivity.class);
                intent0.putExtra("Key", this.extra);
                try {
                    this.activity.scannerLauncher.launch(intent0);
                } catch (Exception e) {
                    Log.e("WebShell", "Activity açılamadı", e);
                    // Removing the entry keeps a failed launch from leaving a stale key that a
                    // later result could pick up.
                    this.activity.pendingCallbacks.remove("ogrenci_kontrol");
                    this.activity.sendLaunchError(this.key, e.getMessage());
                }
                break;
            case 1:
                this.activity.pendingCallbacks.put("resim_ekle", this.key);
                Intent intent1 = new Intent(this.activity, ResimEkle.class);
                // ogrno is added only when non-empty, so ResimEkle gets no extra at all rather
                // than an empty number.
                if (this.extra != null && !this.extra.isEmpty()) {
                    intent1.putExtra("ogrno", this.extra);
                }
                try {
                    this.activity.photoLauncher.launch(intent1);
                } catch (Exception e) {
                    Log.e("WebShell", "resimEkle açılamadı", e);
                    this.activity.pendingCallbacks.remove("resim_ekle");
                    this.activity.sendLaunchError(this.key, e.getMessage());
                }
                break;
            default:
                this.activity.pendingCallbacks.put("kapi_kontrol", this.key);
                Intent intent2 = new Intent(this.activity, kapi.class);
                // Unlike kind 1, profil, like Key for kind 0, is put even when extra is null or
                // empty; kapi then uses its default profile.
                intent2.putExtra("profil", this.extra);
                try {
                    this.activity.doorLauncher.launch(intent2);
                } catch (Exception e) {
                    Log.e("WebShell", "kapı Activity açılamadı", e);
                    this.activity.pendingCallbacks.remove("kapi_kontrol");
                    this.activity.sendLaunchError(this.key, e.getMessage());
                }
                break;
        }
    }
}
