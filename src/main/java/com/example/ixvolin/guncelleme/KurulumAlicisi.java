/*
 * Turns PackageInstaller session status broadcasts into actions the user sees. When the system
 * needs the user's confirmation, it launches the confirmation intent carried in the broadcast.
 * Success stays silent, while abort, conflict or incompatibility, and every other failure each
 * show their own long toast.
 */
package com.example.ixvolin.guncelleme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

/**
 * PackageInstaller oturumunun durum geri bildirimini karşılar: onay gerekiyorsa kurulum
 * ekranını açar, iptal ve hata durumlarını ekranda gösterir.
 */
public class KurulumAlicisi extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing status extra defaults to STATUS_FAILURE, so such a broadcast lands in the
        // default branch and shows the generic failure toast.
        int durum = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_FAILURE);
        String ekMesaj = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);

        Log.d("KurulumAlicisi", "durum=" + durum + " mesaj=" + ekMesaj);

        switch (durum) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                // Kullanıcıdan onay gerekiyor: paketin "beni kur" etkinliğini başlat.
                Intent onay;
                // On API 34 and above the extra is read typed, with Intent.class; below
                // that, the untyped getParcelableExtra result is type-checked so a non-Intent
                // extra yields null instead of a ClassCastException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    onay = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                } else {
                    Object ek = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    onay = Intent.class.isInstance(ek) ? (Intent) ek : null;
                }
                // With no usable intent the user is never prompted and no message is shown.
                if (onay != null) {
                    // A receiver's context is not an Activity, so NEW_TASK is required for
                    // startActivity to succeed.
                    onay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Any launch failure is caught and reported as a toast rather than
                        // escaping the receiver.
                        context.startActivity(onay);
                    } catch (Exception e) {
                        Toast.makeText(context, "Kurulum ekranı açılamadı",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case PackageInstaller.STATUS_SUCCESS:
                // Başarılı kurulumda mesaj gösterilmez.
                break;
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                Toast.makeText(context, "Güncelleme iptal edildi", Toast.LENGTH_LONG).show();
                break;
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                Toast.makeText(context,
                        "Güncelleme kurulamadı: dosya bu uygulamayla uyumsuz (imza / sürüm). "
                        + "Okul yöneticisine bildirin.", Toast.LENGTH_LONG).show();
                break;
            // Remaining statuses such as blocked, invalid or storage failures end here; the
            // system's status message is appended after a colon only when it is present.
            default:
                Toast.makeText(context,
                        "Güncelleme kurulamadı" + (ekMesaj != null ? ": " + ekMesaj : ""),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
