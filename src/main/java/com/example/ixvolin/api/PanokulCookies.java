/*
 * Reads the cookies Android's CookieManager holds for the fixed server and attaches them as a
 * Cookie header in two ways. ekle writes them into a header map, as TatilApi does. interceptor is
 * the version ApiClient installs. Both call get on each request, so the latest cookie is used. An
 * empty result means the header is left off.
 */
package com.example.ixvolin.api;

import android.webkit.CookieManager;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sunucu istekleri icin ortak Cookie yardimcisi.
 */
public final class PanokulCookies {

    /**
     * A private constructor means the class is never instantiated; all members are static.
     */
    private PanokulCookies() {
    }

    private static final String BASE = "https://school-api.example";

    /**
     * Sunucu için mevcut Cookie başlığını döner; yoksa boş string.
     * Boş dönerse istek cookie olmadan gönderilir.
     */
    public static String get() {
        try {
            String cookie = CookieManager.getInstance().getCookie(BASE);
            return cookie == null ? "" : cookie;
        } catch (Exception e) {
            return "";
        }
    }

    /** Map tabanlı header setleyicilere (Volley getHeaders vb.) eklemek için. */
    public static Map<String, String> ekle(Map<String, String> headers) {
        String cookie = get();
        if (!cookie.isEmpty()) {
            // The map passed in is changed and then returned, so it must be mutable.
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    /**
     * Her isteğe Cookie başlığı ekleyen interceptor.
     */
    public static Interceptor interceptor() {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // Read per request rather than once at creation, so a cookie set later still reaches
            // later calls.
            String cookie = get();
            if (!cookie.isEmpty()) {
                builder.header("Cookie", cookie);
            }
            return chain.proceed(builder.build());
        };
    }
}
