/*
 * Keeps one lazily built Retrofit in a static field, so only the first getClient call does any
 * work and every later call returns that same instance. On that first call an OkHttpClient gets
 * the shared cookie interceptor, and Retrofit.Builder checks the fixed base URL (it must end in
 * '/') and puts its built-in converters first, then the Gson one, then the platform defaults.
 */
package com.example.ixvolin.api;

import com.example.ixvolin.Sunucu;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Tum istekler icin Cookie basligini ekle
            retrofit = new Retrofit.Builder()
                    .baseUrl(Sunucu.adres("https://school-api.example/android/"))
                    .client(new OkHttpClient.Builder().addInterceptor(PanokulCookies.interceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }
}
