/*
 * The application object. When a school id is stored it starts the lesson-hours and holiday syncs
 * on every process start (also a start for a widget broadcast), and again when the web page saves
 * the school info. The teacher's personal lessons (started from the widget settings Save) are
 * synced through Retrofit into the same database. Each sync that saves something refreshes every widget with the explicit update
 * broadcast the settings screen sends. Failures are only logged.
 */
package com.example.ixvolin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.ixvolin.api.ApiClient;
import com.example.ixvolin.api.DersSaatApi;
import com.example.ixvolin.api.OgretmenDersleriResponse;
import com.example.ixvolin.api.OgretmenDersleriService;
import com.example.ixvolin.api.TatilApi;
import com.example.ixvolin.widget.HavaDurumu;

import db.DbHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalClass extends Application {

    private static final String TAG = "GlobalClass";

    @Override
    public void onCreate() {
        super.onCreate();
        syncOkulVerileri();
    }

    // Okul kayıtlıysa ders saatlerini ve tatilleri sunucudan çek
    public void syncOkulVerileri() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String okulId = prefs.getString("okulid", "");
        if (okulId.isEmpty()) {
            Log.d(TAG, "Okul ID yok, senkronizasyon atlandı.");
            return;
        }
        DersSaatApi.fetchUpdatedLessons(this, new DbHelper(this), () -> HavaDurumu.widgetiYenile(this));
        TatilApi.fetchTatiller(this, () -> HavaDurumu.widgetiYenile(this));
    }

    // Öğretmenin kişisel derslerini çek ve SQLite'a kaydet
    public void syncOgretmenDersleri() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String okulId = prefs.getString("okulid", "");
        String ogretmenAdi = prefs.getString("ogretmen_adi", "");
        if (okulId.isEmpty() || ogretmenAdi.isEmpty()) {
            Log.w(TAG, "Öğretmen adı veya okul ID yok, kişisel dersler çekilmedi.");
            return;
        }
        ApiClient.getClient().create(OgretmenDersleriService.class)
                .getDersler(ogretmenAdi, okulId)
                .enqueue(new Callback<OgretmenDersleriResponse>() {
                    @Override
                    public void onResponse(Call<OgretmenDersleriResponse> call,
                                           Response<OgretmenDersleriResponse> response) {
                        OgretmenDersleriResponse body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            Log.e(TAG, "Kişisel dersler alınamadı. HTTP Kodu: " + response.code());
                            return;
                        }
                        // Hata yanıtında eski satırlar korunur
                        if (body.getError() != null) {
                            Log.e(TAG, "Sunucu Hatası: " + body.getError());
                            return;
                        }
                        if (body.getDersler() != null) {
                            DbHelper dbHelper = new DbHelper(GlobalClass.this);
                            dbHelper.saveOgretmenDersleri(body.getDersler());
                            dbHelper.close();
                            Log.d(TAG, "Kişisel dersler SQLite'a kaydedildi: " + body.getDersler().size());
                            HavaDurumu.widgetiYenile(GlobalClass.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<OgretmenDersleriResponse> call, Throwable t) {
                        Log.e(TAG, "Kişisel dersler isteği başarısız: " + t);
                    }
                });
    }
}
