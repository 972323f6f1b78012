package com.example.ixvolin;

/**
 * The one address setting. When the JVM system property {@code ixvolin.sunucu} is set (for example
 * {@code http://127.0.0.1:8080}), every request URL the app builds keeps its path and query but takes
 * that scheme and host; unset, a URL stays as written. Cookie look-ups and WebView loads keep theirs.
 */
public final class Sunucu {
    public static final String AYAR = "ixvolin.sunucu";

    private Sunucu() {
    }

    public static String adres(String url) {
        String sunucu = System.getProperty(AYAR);
        int hostBasi = url == null ? -1 : url.indexOf("://");
        if (sunucu == null || sunucu.isEmpty() || hostBasi < 0) {
            return url;
        }
        int yolBasi = url.indexOf('/', hostBasi + 3);
        String yol = yolBasi < 0 ? "" : url.substring(yolBasi);
        return (sunucu.endsWith("/") ? sunucu.substring(0, sunucu.length() - 1) : sunucu) + yol;
    }
}
