/*
 * Syncs lesson hours for the stored school. It reads the school id and last sync time from the
 * app-private preferences and sends both in one GET. The "dersler" array is parsed into DersSaat
 * objects and replaces stored rows through DbHelper. The sync time is then moved to the latest
 * updated_at of the answer and the callback fires. Every failure is only logged: no data is saved,
 * the sync time stays put and the callback is not called.
 */
package com.example.ixvolin.api;

import db.DbHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.ixvolin.Sunucu;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DersSaatApi {

    private static final String TAG = "DersSaatApi";
    private static final String API_URL = "https://school-api.example/android/DersSaatGetir.php?okulid=";

    public interface DataFetchCallback {
        void onDataFetched();
    }

    // okul_id'yi SharedPreferences'ten al ve API isteğini gönder
    public static void fetchUpdatedLessons(Context context, DbHelper dbHelper, DataFetchCallback callback) {
        // This preference file is named after the package and holds the "okulid" key that TatilApi
        // also reads.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String okulId = sharedPref.getString("okulid", "-1");
        // The fallback uses the same yyyy-MM-dd HH:mm:ss shape as the updated_at values stored
        // after a success.
        String lastUpdated = sharedPref.getString("last_updated", "2000-01-01 00:00:00");

        Log.d(TAG, "API İstek Okul ID: " + okulId);
        Log.d(TAG, "Son Güncellenme Zamanı: " + lastUpdated);

        // With no stored id the method returns before any request, so the callback never fires.
        if (Objects.equals(okulId, "-1")) {
            Log.e(TAG, "HATA: okul_id bulunamadı!");
            return;
        }

        // For okulId "12" and the default time this gives
        // ...DersSaatGetir.php?okulid=12&last_updated=2000-01-01%2000:00:00 (the space is encoded,
        // since the JVM's HttpURLConnection would send it raw and cut the query).
        String fullUrl = Sunucu.adres(API_URL + okulId + "&last_updated=" + lastUpdated.replace(" ", "%20"));
        // A new queue is created on every call and stopped once the request has finished.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestEventListener((finished, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                fullUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the key is absent, a warning is logged, no database write
                            // happens, last_updated is unchanged and the callback is not called.
                            if (response.has("dersler")) {
                                JSONArray dersArray = response.getJSONArray("dersler");
                                List<DersSaat> dersSaatList = new ArrayList<>();
                                String sonGuncelleme = lastUpdated;

                                for (int i = 0; i < dersArray.length(); i++) {
                                    JSONObject dersObject = dersArray.getJSONObject(i);

                                    // getString throws JSONException when a key is missing. That
                                    // aborts the whole batch, so no lesson is saved even if
                                    // earlier ones parsed.
                                    String dersAd = dersObject.getString("ders_ad");
                                    String dersBaslangic = dersObject.getString("ders_bas_s");
                                    String dersBitis = dersObject.getString("ders_bit_s");
                                    String dersGunu = dersObject.getString("ders_gunu");

                                    String updatedAt = dersObject.getString("updated_at");
                                    if (updatedAt.compareTo(sonGuncelleme) > 0) sonGuncelleme = updatedAt;

                                    DersSaat dersSaat = new DersSaat(dersAd, dersBaslangic, dersBitis, dersGunu, updatedAt);

                                    dersSaatList.add(dersSaat);
                                }

                                // SQLite'a kaydet
                                dbHelper.updateDersSaatleri(dersSaatList);
                                // The helper passed in is closed only on this success path. On the
                                // missing-key, JSON-error and network-error paths it is left open.
                                dbHelper.close();

                                // last_updated güncelle
                                SharedPreferences.Editor editor = sharedPref.edit();
                                // The new mark is the latest updated_at in the answer, on the
                                // server's clock, so rows changed after the server's query are
                                // fetched next time; an empty answer keeps the old mark.
                                editor.putString("last_updated", sonGuncelleme);
                                editor.apply();

                                Log.d(TAG, "Dersler SQLite'a güncellendi!");
                                // Kaydetme işlemi bitince callback çağır
                                if (callback != null) {
                                    callback.onDataFetched();
                                }

                            } else {
                                Log.w(TAG, "Dersler JSON içinde bulunamadı.");
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "JSON Hatası: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A non-null networkResponse means the server answered with an HTTP
                        // status. Otherwise no response arrived. Either way the callback is
                        // skipped.
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Volley Hatası! HTTP Kodu: " + error.networkResponse.statusCode);
                        } else {
                            Log.e(TAG, "Volley Hatası: " + error.toString());
                        }
                    }
                }
        );

        queue.add(request);
    }

    // Şu anki zamanı döndürür
    public static String getCurrentTimeStamp() {
        // The pattern matches the default value above; Locale.US keeps ASCII digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date());
    }
}
