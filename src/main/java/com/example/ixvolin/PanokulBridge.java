/*
 * The page's JavaScript bridge, registered as "PanokulNative". Calls arrive on the WebView's bridge
 * thread, so every action is posted to the UI thread. The three screen openers remember the page's
 * callback id; the screen's result is answered later with window[callbackId](json) (see
 * handleNativeResult). The school info setter stores what the widget and the syncs read; a new
 * school's lesson hours start from scratch.
 */
package com.example.ixvolin;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import app.ixvolin.callbacks.ActivityLauncher;
import app.ixvolin.callbacks.WebShellAction;

import com.example.ixvolin.widget.HavaDurumu;

import db.DbHelper;

public final class PanokulBridge {
    public final WebShellActivity activity;

    public PanokulBridge(WebShellActivity activity) {
        this.activity = activity;
    }

    // Öğrenci kontrol ekranı; key "cikis" ise giriş/çıkış anahtarı gösterilir.
    @JavascriptInterface
    public void ogrenciKontrol(String callbackId, String key) {
        activity.runOnUiThread(new ActivityLauncher(activity, callbackId, key, 0));
    }

    @JavascriptInterface
    public void resimEkle(String callbackId, String ogrno) {
        activity.runOnUiThread(new ActivityLauncher(activity, callbackId, ogrno, 1));
    }

    @JavascriptInterface
    public void kapiKontrol(String callbackId, String profil) {
        activity.runOnUiThread(new ActivityLauncher(activity, callbackId, profil, 2));
    }

    @JavascriptInterface
    public void widgetAyarlari() {
        activity.runOnUiThread(new WebShellAction(activity, 0));
    }

    @JavascriptInterface
    public void cikisYap() {
        activity.runOnUiThread(new WebShellAction(activity, 2));
    }

    // Giriş yapılmış sayfanın okul bilgisi: widget, hava durumu ve senkronlar bunları okur.
    @JavascriptInterface
    public void okulBilgisiKaydet(String okulid, String kisaAd, String il, String ogretmenAdi) {
        activity.runOnUiThread(() -> {
            SharedPreferences prefs =
                    activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String eskiIl = prefs.getString("okul_il", null);
            SharedPreferences.Editor editor = prefs.edit()
                    .putString("okulid", okulid)
                    .putString("okul_kisaad", kisaAd)
                    .putString("okul_il", il)
                    .putString("ogretmen_adi", ogretmenAdi);
            // Başka okul: eski okulun ders saatleri silinir, yenisininkiler baştan çekilir
            if (okulid != null && !okulid.equals(prefs.getString("okulid", null))) {
                editor.remove("last_updated");
                try (DbHelper db = new DbHelper(activity)) {
                    db.getWritableDatabase().delete("lessons", null, null);
                }
            }
            editor.apply();
            if (il != null && !il.equals(eskiIl)) {
                HavaDurumu.yerDegisti(activity);
            }
            ((GlobalClass) activity.getApplication()).syncOkulVerileri();
        });
    }
}
