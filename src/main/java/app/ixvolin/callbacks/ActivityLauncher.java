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

import java.util.HashMap;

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
        HashMap<String, String> pendingMap;
        String actionKey;
        String arg;

        switch (this.kind) {
            case 0:
                WebShellActivity activity0 = this.activity;
                pendingMap = activity0.pendingCallbacks;
                actionKey = "ogrenci_kontrol";
                arg = this.key;
                // The key is stored before the launch, so the entry exists by the time a result
                // comes back. A second launch of the same action replaces the earlier key, so only
                // the latest caller stays pending.
                pendingMap.put(actionKey, arg);
                Intent intent0 = new Intent(activity0, ScannedBarcodeActivity.class);
                String extra0 = this.extra;
                intent0.putExtra("Key", extra0);
                try {
                    activity0.scannerLauncher.launch(intent0);
                } catch (Exception e) {
                    Log.e("WebShell", "Activity açılamadı", e);
                    // Removing the entry keeps a failed launch from leaving a stale key that a
                    // later result could pick up.
                    HashMap<String, String> map0 = activity0.pendingCallbacks;
                    map0.remove("ogrenci_kontrol");
                    String exMsg = e.getMessage();
                    activity0.sendLaunchError(arg, exMsg);
                }
                break;
            case 1:
                WebShellActivity activity1 = this.activity;
                pendingMap = activity1.pendingCallbacks;
                actionKey = "resim_ekle";
                arg = this.key;
                pendingMap.put(actionKey, arg);
                Intent intent1 = new Intent(activity1, ResimEkle.class);
                String extra1 = this.extra;
                // ogrno is added only when non-empty, so ResimEkle gets no extra at all rather
                // than an empty number.
                if (extra1 != null && !extra1.isEmpty()) {
                    intent1.putExtra("ogrno", extra1);
                }
                try {
                    activity1.photoLauncher.launch(intent1);
                } catch (Exception e) {
                    Log.e("WebShell", "resimEkle açılamadı", e);
                    HashMap<String, String> map1 = activity1.pendingCallbacks;
                    map1.remove("resim_ekle");
                    String exMsg = e.getMessage();
                    activity1.sendLaunchError(arg, exMsg);
                }
                break;
            default:
                WebShellActivity activity2 = this.activity;
                pendingMap = activity2.pendingCallbacks;
                actionKey = "kapi_kontrol";
                arg = this.key;
                pendingMap.put(actionKey, arg);
                Intent intent2 = new Intent(activity2, kapi.class);
                String extra2 = this.extra;
                // Unlike kind 1, profil, like Key for kind 0, is put even when extra is null or
                // empty; kapi then uses its default profile.
                intent2.putExtra("profil", extra2);
                try {
                    activity2.doorLauncher.launch(intent2);
                } catch (Exception e) {
                    Log.e("WebShell", "kapı Activity açılamadı", e);
                    HashMap<String, String> map2 = activity2.pendingCallbacks;
                    map2.remove("kapi_kontrol");
                    String exMsg = e.getMessage();
                    activity2.sendLaunchError(arg, exMsg);
                }
                break;
        }
    }
}
