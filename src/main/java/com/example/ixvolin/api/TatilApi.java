/*
 * Fetches holidays for the stored school, with the cookie header attached. The "tatiller" array
 * goes straight to DbHelper.saveTatiller, and then the callback runs. Unlike DersSaatApi, nothing
 * is sent about the last sync, the helper is made here rather than passed in, and a missing school
 * id is not guarded against. Errors are only logged, so the callback fires only after a successful
 * save.
 */
package com.example.ixvolin.api;

import db.DbHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.ixvolin.Sunucu;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TatilApi {

    private static final String TAG = "TatilApi";
    private static final String API_URL = "https://school-api.example/android/tatiller.php?okulid=";


    /**
     * Used as the error listener, so a network failure never reaches the callback.
     */
    public static void logVolleyError(VolleyError error) {
        Log.e(TAG, "Volley Hatası: " + error);
    }

    // Yanıttaki tatilleri SQLite'a yazar ve callback'i çağırır
    public static void handleTatillerResponse(Context context,
                                               DersSaatApi.DataFetchCallback callback,
                                               JSONObject response) {
        // A missing key ends the handler without saving anything and without calling back.
        if (!response.has("tatiller")) {
            Log.w(TAG, "tatiller JSON içinde bulunamadı.");
            return;
        }
        try {
            JSONArray tatillerArray = response.getJSONArray("tatiller");
            // A new DbHelper is built from context for each response instead of reusing one from
            // the caller.
            DbHelper dbHelper = new DbHelper(context);
            dbHelper.saveTatiller(tatillerArray);

            if (callback != null) {
                callback.onDataFetched();
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON Hatası: " + e.getMessage());
        }
    }

    // Tatilleri Sunucudan Çek ve Kaydet
    public static void fetchTatiller(Context context, DersSaatApi.DataFetchCallback callback) {
        // Okul ID'si SharedPreferences'ten alınır
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The fallback "0" is not checked, so the request is sent even when no school id has been
        // stored.
        String okulId = sharedPref.getString("okulid", "0");

        String url = Sunucu.adres(API_URL + okulId);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> handleTatillerResponse(context, callback, response),
                TatilApi::logVolleyError
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // super.getHeaders is copied into a HashMap first because ekle writes into the map
                // it receives.
                return PanokulCookies.ekle(new HashMap<>(super.getHeaders()));
            }
        };
        // As in DersSaatApi, each call builds its own request queue, stopped once the request has
        // finished.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestEventListener((finished, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });
        queue.add(request);
    }
}
