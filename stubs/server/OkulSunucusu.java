// Stand-in for the school API, the portal (student check, photos), the update files and Open-Meteo: one loopback HTTP server on its own data files.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves by path what the app asks of school-api / portal / okulportal / kalemlik and api / geocoding-api.open-meteo.com.
 * Every answer is computed from the request and the JSON files in the data folder (system property
 * {@code ixvolin.sunucu.veri}, default {@code stubs/server/data}); photos and entry/exit records live in memory.
 */
public final class OkulSunucusu {
    public static final String VERI = "ixvolin.sunucu.veri";
    private static final Locale TR = new Locale("tr", "TR");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, byte[]> RESIMLER = new ConcurrentHashMap<>();
    private static final Map<String, String> KAYITLAR = new ConcurrentHashMap<>();
    private static String adres;

    /** Starts the server once (per class loader), points {@code ixvolin.sunucu} at it and returns its base URL. */
    public static synchronized String start() {
        if (adres == null) {
            // Started from a daemon pool thread so the dispatcher is a daemon too and never keeps the JVM alive.
            ExecutorService havuz = Executors.newCachedThreadPool(r -> {
                Thread w = new Thread(r, "okul-sunucusu");
                w.setDaemon(true);
                return w;
            });
            try {
                adres = "http://127.0.0.1:" + havuz.submit(() -> {
                    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    s.setExecutor(havuz);
                    s.createContext("/", OkulSunucusu::isle);
                    s.start();
                    return s.getAddress().getPort();
                }).get();
            } catch (Exception e) {
                throw new IllegalStateException("Sunucu başlatılamadı", e);
            }
        }
        System.setProperty("ixvolin.sunucu", adres);
        return adres;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void isle(HttpExchange ex) throws IOException {
        try {
            String yol = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            Map<String, String> q = ayristir(ex.getRequestURI().getRawQuery());
            if (yol.equals("/android/DersSaatGetir.php")) {
                json(ex, 200, dersSaatleri(q.get("okulid"), q.getOrDefault("last_updated", "")));
            } else if (yol.equals("/android/tatiller.php")) {
                json(ex, 200, tek("tatiller", okulunkiler("tatiller.json", q.get("okulid"))));
            } else if (yol.equals("/android/ogretmen_dersleri.php")) {
                json(ex, 200, ogretmenDersleri(q.get("ogretmen"), q.get("okulid")));
            } else if (yol.equals("/android/ogrenci_kontrol.php") && post) {
                String govde = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                json(ex, 200, ogrenciKontrol(ayristir(govde)));
            } else if (yol.equals("/android/resimyukle.php") && post) {
                json(ex, 200, resimYukle(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()));
            } else if (yol.startsWith("/resimler/kisiler/") && yol.endsWith(".jpeg")) {
                byte[] resim = RESIMLER.get(yol.substring(18, yol.length() - 5));
                gonder(ex, resim == null ? 404 : 200, "image/jpeg", resim == null ? new byte[0] : resim);
            } else if (yol.equals("/dosyalar/Okulportal_surum.json")) {
                json(ex, 200, surum("http://" + ex.getRequestHeaders().getFirst("Host")));
            } else if (yol.equals("/dosyalar/Kalemlik.apk")) {
                gonder(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(dosya("Kalemlik.apk")));
            } else if (yol.equals("/v1/forecast")) {
                // Only latitude and longitude are read; the variables Open-Meteo would take from
                // its current and daily parameters are ignored, and the answer is a fixed set from
                // the nearest station in the data file rather than a forecast for the point.
                json(ex, 200, hava(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))));
            } else if (yol.equals("/v1/search")) {
                json(ex, 200, il(q.getOrDefault("name", "")));
            } else {
                gonder(ex, 404, "text/plain; charset=utf-8", "Bulunamadı".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, such as a missing latitude, answers 400 with only a reason field, while
            // Open-Meteo's own error bodies also set error to true.
            json(ex, 400, tek("reason", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // The school's rows whose updated_at comes after last_updated; each data block spreads its hours over its days.
    private static JsonObject dersSaatleri(String okulid, String sonGuncelleme) throws IOException {
        JsonArray dersler = new JsonArray();
        for (JsonElement e : oku("dersler.json").getAsJsonArray()) {
            JsonObject blok = e.getAsJsonObject();
            String zaman = blok.get("updated_at").getAsString();
            if (!blok.get("okulid").getAsString().equals(okulid) || zaman.compareTo(sonGuncelleme) <= 0) {
                continue;
            }
            for (JsonElement gun : blok.getAsJsonArray("gunler")) {
                for (JsonElement s : blok.getAsJsonArray("saatler")) {
                    JsonObject satir = s.getAsJsonObject().deepCopy();
                    satir.add("ders_gunu", gun);
                    satir.addProperty("updated_at", zaman);
                    dersler.add(satir);
                }
            }
        }
        return tek("dersler", dersler);
    }

    private static JsonObject ogretmenDersleri(String ogretmen, String okulid) throws IOException {
        if (okulunkiler("okullar.json", okulid).isEmpty()) {
            return tek("error", "Okul bulunamadı");
        }
        for (JsonElement e : okulunkiler("ogretmen_dersleri.json", okulid)) {
            JsonObject o = e.getAsJsonObject();
            if (ogretmen != null && kucuk(o.get("ogretmen").getAsString()).equals(kucuk(ogretmen))) {
                return tek("dersler", o.get("dersler"));
            }
        }
        return tek("error", "Öğretmen bulunamadı");
    }

    // Looks the 11-character number up and records an entry, or an exit when Sayfa is "cikis".
    private static JsonObject ogrenciKontrol(Map<String, String> form) throws IOException {
        String no = form.getOrDefault("No", "").trim();
        if (no.isEmpty()) {
            return durum("Hata", "Öğrenci numarası eksik");
        }
        for (JsonElement e : oku("ogrenciler.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("tc").getAsString().equals(no)) {
                boolean cikis = "cikis".equals(form.get("Sayfa"));
                KAYITLAR.put(o.get("ogrno").getAsString(), cikis ? "çıkış" : "giriş");
                JsonObject cevap = durum("Başarılı", o.get("adi").getAsString() + " " + o.get("soyadi").getAsString()
                        + (cikis ? " çıkış kaydedildi" : " giriş kaydedildi"));
                JsonObject tc = new JsonObject();
                for (String k : new String[]{"ogrno", "adi", "soyadi", "sinif"}) {
                    tc.add(k, o.get(k));
                }
                cevap.add("TcNo", tc);
                return cevap;
            }
        }
        return durum("Hata", "Öğrenci bulunamadı");
    }

    private static JsonObject resimYukle(String tur, byte[] govde) {
        Map<String, byte[]> parcalar = new HashMap<>();
        int b = tur == null ? -1 : tur.indexOf("boundary=");
        if (b >= 0) {
            byte[] sinir = ("--" + tur.substring(b + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            int i = bul(govde, sinir, 0);
            while (i >= 0) {
                int basliklarBasi = i + sinir.length + 2;
                int basliklarSonu = bul(govde, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), basliklarBasi);
                int sonraki = basliklarSonu < 0 ? -1 : bul(govde, sinir, basliklarSonu);
                if (sonraki < 0) {
                    break;
                }
                String basliklar = new String(govde, basliklarBasi, basliklarSonu - basliklarBasi, StandardCharsets.UTF_8);
                int n = basliklar.indexOf(" name=\"");
                if (n >= 0) {
                    String ad = basliklar.substring(n + 7, basliklar.indexOf('"', n + 7));
                    byte[] deger = new byte[Math.max(0, sonraki - 2 - (basliklarSonu + 4))];
                    System.arraycopy(govde, basliklarSonu + 4, deger, 0, deger.length);
                    parcalar.put(ad, deger);
                }
                i = sonraki;
            }
        }
        for (String ad : new String[]{"ogrno", "okulid", "resim"}) {
            if (parcalar.get(ad) == null || parcalar.get(ad).length == 0) {
                return durum("error", "Eksik alan: " + ad);
            }
        }
        String ogrno = new String(parcalar.get("ogrno"), StandardCharsets.UTF_8).trim();
        RESIMLER.put(ogrno, parcalar.get("resim"));
        return durum("success", ogrno + " numaralı öğrencinin resmi kaydedildi");
    }

    // The version file with the size, address and SHA-256 of the APK this server hands out.
    private static JsonObject surum(String taban) throws Exception {
        byte[] apk = Files.readAllBytes(dosya("Kalemlik.apk"));
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(apk)) {
            hex.append(String.format("%02x", x));
        }
        JsonObject o = oku("surum.json").getAsJsonObject();
        if (!o.has("abi")) {
            o.addProperty("abi", "");
        }
        o.addProperty("boyut", apk.length);
        o.addProperty("url", taban + "/dosyalar/Kalemlik.apk");
        o.addProperty("sha256", hex.toString());
        return o;
    }

    // Open-Meteo's forecast shape, taken from the station nearest to the point (great-circle distance).
    private static JsonObject hava(double enlem, double boylam) throws IOException {
        JsonObject en = null;
        double enKisa = Double.MAX_VALUE;
        for (JsonElement e : oku("istasyonlar.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            double f1 = Math.toRadians(enlem), f2 = Math.toRadians(s.get("latitude").getAsDouble());
            double d = Math.acos(Math.min(1, Math.sin(f1) * Math.sin(f2) + Math.cos(f1) * Math.cos(f2)
                    * Math.cos(Math.toRadians(s.get("longitude").getAsDouble() - boylam))));
            if (d < enKisa) {
                enKisa = d;
                en = s;
            }
        }
        JsonObject cevap = new JsonObject();
        if (en != null) {
            JsonObject simdi = new JsonObject();
            for (String k : new String[]{"temperature_2m", "weather_code", "is_day"}) {
                simdi.add(k, en.get(k));
            }
            JsonObject gunluk = new JsonObject();
            for (String k : new String[]{"temperature_2m_max", "temperature_2m_min"}) {
                JsonArray a = new JsonArray();
                // Each daily array holds one value, where Open-Meteo gives one per forecast day,
                // seven by default.
                a.add(en.get(k));
                gunluk.add(k, a);
            }
            cevap.add("current", simdi);
            cevap.add("daily", gunluk);
        }
        return cevap;
    }

    private static JsonObject il(String ad) throws IOException {
        for (JsonElement e : oku("iller.json").getAsJsonArray()) {
            // Only an exact name, ignoring case and outer spaces, matches, and at most one result
            // is given; Open-Meteo's search also matches partial names and returns a list of
            // places.
            if (kucuk(e.getAsJsonObject().get("name").getAsString()).equals(kucuk(ad))) {
                JsonArray a = new JsonArray();
                a.add(e);
                return tek("results", a);
            }
        }
        return new JsonObject();
    }

    private static JsonArray okulunkiler(String dosyaAdi, String okulid) throws IOException {
        JsonArray sonuc = new JsonArray();
        for (JsonElement e : oku(dosyaAdi).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.remove("okulid").getAsString().equals(okulid)) {
                sonuc.add(o);
            }
        }
        return sonuc;
    }

    private static String kucuk(String s) {
        return s.trim().toLowerCase(TR);
    }

    private static Path dosya(String ad) {
        return Paths.get(System.getProperty(VERI, "stubs/server/data"), ad);
    }

    private static JsonElement oku(String ad) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dosya(ad)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> ayristir(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String cift : s.split("&")) {
                int e = cift.indexOf('=');
                if (e > 0) {
                    m.put(URLDecoder.decode(cift.substring(0, e), StandardCharsets.UTF_8),
                            URLDecoder.decode(cift.substring(e + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static int bul(byte[] d, byte[] aranan, int bas) {
        for (int i = Math.max(0, bas); i <= d.length - aranan.length; i++) {
            int j = 0;
            while (j < aranan.length && d[i + j] == aranan[j]) {
                j++;
            }
            if (j == aranan.length) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject tek(String ad, Object deger) {
        JsonObject o = new JsonObject();
        if (deger instanceof JsonElement) {
            o.add(ad, (JsonElement) deger);
        } else {
            o.addProperty(ad, (String) deger);
        }
        return o;
    }

    private static JsonObject durum(String status, String message) {
        JsonObject o = tek("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static void json(HttpExchange ex, int kod, JsonObject o) throws IOException {
        gonder(ex, kod, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void gonder(HttpExchange ex, int kod, String tur, byte[] govde) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tur);
        ex.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(govde);
        }
    }
}
