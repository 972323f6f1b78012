/*
 * Receives activity results for WebShellActivity, with one instance per kind. Kind 0 takes the
 * location permission answer and kind 1 the file chooser result. Kinds 2, 3 and the default
 * forward results to handleNativeResult under ogrenci_kontrol, resim_ekle and kapi_kontrol. These
 * names match the pendingCallbacks keys written by ActivityLauncher, which is how a result finds
 * the caller that asked for it.
 */
package app.ixvolin.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.ixvolin.WebShellActivity;
import com.example.ixvolin.widget.HavaDurumu;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;

    public final WebShellActivity activity;

    public ActivityResultHandler(WebShellActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onActivityResult(Object arg) {
        WebShellActivity activity = this.activity;

        switch (this.kind) {

            // ─── Case 0: LOCATION PERMISSION ───
            case 0:
                // The Boolean is unboxed in the test below, so kind 0 must only receive non-null
                // answers.
                Boolean granted = (Boolean) arg;
                activity.getClass();

                // A denied permission does nothing; konumuKaydet is called only when permission is
                // granted.
                if (granted) {
                    HavaDurumu.konumuKaydet(activity);
                }
                break;

            // ─── Case 1: FILE UPLOAD ───
            case 1:
                ActivityResult activityResult = (ActivityResult) arg;
                if (activity.filePathCallback != null) {

                    // results stays null unless the result is OK and carries a data URI. Null is
                    // still delivered, so the waiting side gets an answer when the user cancels.
                    Uri[] results = null;
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        Intent data = activityResult.getData();
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                results = new Uri[]{ uri };
                            }
                        }
                    }

                    activity.filePathCallback.onReceiveValue(results);
                    // The callback is cleared after its single delivery, so it is never answered
                    // twice. A result arriving with no callback is dropped by the null check
                    // above.
                    activity.filePathCallback = null;
                }
                break;

            // ─── Case 2: OGRENCI_KONTROL ───
            case 2:
                activity.handleNativeResult("ogrenci_kontrol", (ActivityResult) arg);
                break;

            // ─── Case 3: RESIM_EKLE ───
            case 3:
                activity.handleNativeResult("resim_ekle", (ActivityResult) arg);
                break;

            // ─── DEFAULT: KAPI_KONTROL ───
            default:
                activity.handleNativeResult("kapi_kontrol", (ActivityResult) arg);
                break;
        }
    }
}
