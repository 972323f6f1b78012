/*
 * Keeps a one-line weather summary in private preferences and refreshes it from Open-Meteo for the
 * home-screen widget. gerekirseGuncelle is the entry point: it applies the refresh and retry
 * gates, then fetches using a stored phone location younger than three days, or else a cached or
 * freshly geocoded coordinate for the school's province. havaCek stores the formatted line and
 * broadcasts a widget update. Locations arrive through konumuKaydet or konumAlindi into konumYaz,
 * which stores them and forces a refresh on the first fix or a move over 5 km. satir is the read
 * side, and the volatile calisiyor flag stops a second fetch from starting while one is pending.
 */
package com.example.ixvolin.widget;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import com.example.ixvolin.Sunucu;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import support.ContextHelper;

/**
 * Hava durumu — Open-Meteo.
 *
 * Hem hava simgesi hem güncel sıcaklık aynı Open-Meteo çağrısından gelir (current) — tek istek,
 * tek cache satırı.
 *
 * Konum sırası: telefonun son konumu → yoksa okul_il'in merkez koordinatı (il adı okul
 * ayarlarından; koordinat cihazda saklanır, geocoding çağrısı her seferinde yapılmaz) → ikisi de
 * yoksa widget olduğu gibi kalır.
 */
public final class HavaDurumu {

    private static final String TAG = "HavaDurumu";
    private static final String PREFS = "hava_durumu";

    /**
     * Two hours (7,200,000 ms) between successful refreshes, unless konum_degisti forces one
     * earlier.
     */
    private static final long GUNCELLEME_ARALIGI = 2 * 60 * 60 * 1000L;
    /**
     * satir hides the stored line once it is older than 12 hours, so a stale reading is blanked
     * rather than shown.
     */
    private static final long GOSTERIM_GECERLILIK = 12 * 60 * 60 * 1000L;
    /**
     * Minimum 15 minutes between any two attempts, successful or not, measured from son_deneme.
     */
    private static final long HATA_BEKLEME = 15 * 60 * 1000L;
    /** Telefon konumunun geçerli sayıldığı süre. */
    private static final long KONUM_GECERLILIK = 3L * 24 * 60 * 60 * 1000L;

    /**
     * One shared instance serves both the geocoding and the forecast requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Set just before each request is handed over and cleared in both its success and failure
     * callbacks; volatile so a write from one thread is seen by the others.
     */
    private static volatile boolean calisiyor = false;

    private HavaDurumu() {
    }

    /** Tek seferlik konum isteğinin sonucu geldiğinde çağrılır. */
    public static void konumAlindi(Context app, Location loc) {
        // A null location is dropped in konumKaydetIsle.
        konumKaydetIsle(app, loc);
    }

    public static void gerekirseGuncelle(Context ctx) {
        // Only the application context is passed on, so the callbacks never hold the caller's
        // context.
        Context app = ctx.getApplicationContext();
        SharedPreferences s = prefs(app);
        long now = System.currentTimeMillis();
        // Example: a last success one hour ago with no location change returns here. After a large
        // move, the flag skips the two-hour gate, but the 15-minute gate below still applies
        // unless son_deneme was cleared.
        if (calisiyor || (now - s.getLong("zaman", 0) < GUNCELLEME_ARALIGI
                && !s.getBoolean("konum_degisti", false))) {
            return;
        }
        // Arka arkaya hata döndürmesin diye: başarısız denemenin de arası korunur
        if (now - s.getLong("son_deneme", 0) < HATA_BEKLEME) {
            return;
        }
        // Stamped before the request, so a failed or unparseable response still blocks retries for
        // 15 minutes; zaman changes only on success.
        s.edit().putLong("son_deneme", now).apply();

        // A phone fix newer than three days wins over the province; tel_zaman defaults to 0, so
        // with no stored fix this is false.
        boolean konumLimiti = now - s.getLong("tel_zaman", 0) < KONUM_GECERLILIK;
        if (konumLimiti) {
            havaCek(app, s.getFloat("tel_enlem", 0), s.getFloat("tel_boylam", 0));
            return;
        }
        // The province name is read from the preferences file named after the package, not from
        // PREFS.
        String il = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("okul_il", "").trim();
        if (il.isEmpty()) {
            return; // konum yok, il yok: widget olduğu gibi kalır
        }
        // Exact match against the province the cached coordinate belongs to; a changed okul_il
        // (after trim) triggers a new geocoding lookup.
        if (il.equals(s.getString("il_ad", null))) {
            havaCek(app, s.getFloat("il_enlem", 0), s.getFloat("il_boylam", 0));
            return;
        }
        // Geocoding and the forecast request are chained inside ilKoordinatiBul.
        ilKoordinatiBul(app, il);
    }

    private static void havaCek(Context app, float en, float boy) {
        // Locale.US keeps a dot as the decimal separator, whereas a Turkish default locale would
        // write commas into the query. Three decimals round, for example, 39.92077 to 39.921.
        String url = String.format(Locale.US,
                "https://api.open-meteo.com/v1/forecast"
                        + "?latitude=%.3f&longitude=%.3f"
                        + "&current=temperature_2m,weather_code,is_day"
                        + "&daily=temperature_2m_max,temperature_2m_min"
                        + "&timezone=auto&forecast_days=1",
                en, boy);
        // Set before the call so an overlapping gerekirseGuncelle exits at its first check.
        calisiyor = true;
        HTTP.newCall(new Request.Builder().url(Sunucu.adres(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call cagri, IOException e) {
                calisiyor = false;
                Log.w(TAG, "Hava durumu alınamadı: " + e.getMessage());
            }

            @Override
            public void onResponse(Call cagri, Response yanit) {
                calisiyor = false;
                try (Response r = yanit) {
                    // A missing current or daily object or an empty array throws and is caught
                    // below, leaving the previous line and zaman untouched.
                    JSONObject root = new JSONObject(r.body().string());
                    JSONObject current = root.getJSONObject("current");
                    JSONObject daily = root.getJSONObject("daily");
                    // Example: weather_code 0 by day with 21.6, max 25.4 and min 12.5 gives the
                    // symbol followed by " 22° (25°/13°)", since Math.round rounds halves up;
                    // is_day counts as day when absent.
                    String satir = String.format(Locale.US, "%s %d° (%d°/%d°)",
                            simge(current.getInt("weather_code"),
                                    current.optInt("is_day", 1) == 1),
                            Math.round(current.getDouble("temperature_2m")),
                            Math.round(daily.getJSONArray("temperature_2m_max").getDouble(0)),
                            Math.round(daily.getJSONArray("temperature_2m_min").getDouble(0)));
                    // The success stamp and the cleared flag are what close the two-hour gate in
                    // gerekirseGuncelle.
                    prefs(app).edit().putString("satir", satir)
                            .putLong("zaman", System.currentTimeMillis())
                            .putBoolean("konum_degisti", false)
                            .apply();
                    // Only a successful parse redraws the widgets.
                    widgetiYenile(app);
                } catch (Exception e) {
                    Log.w(TAG, "Hava durumu okunamadı: " + e.getMessage());
                }
            }
        });
    }

    /** okul_il adından il merkezinin koordinatını bulur (Geocoding API) ve hava durumunu çeker. */
    private static void ilKoordinatiBul(Context app, String il) {
        String url;
        try {
            // count=1 asks for a single match, limited to Turkey and returned in Turkish; the name
            // is URL-encoded so spaces and Turkish letters survive.
            url = "https://geocoding-api.open-meteo.com/v1/search?count=1&language=tr&countryCode=TR"
                    + "&name=" + URLEncoder.encode(il, "UTF-8");
        } catch (Exception e) {
            // The checked encoding exception is swallowed before calisiyor is set, so the flag
            // stays false.
            return;
        }
        calisiyor = true;
        HTTP.newCall(new Request.Builder().url(Sunucu.adres(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call cagri, IOException e) {
                calisiyor = false;
                Log.w(TAG, "İl koordinatı alınamadı: " + e.getMessage());
            }

            @Override
            public void onResponse(Call cagri, Response yanit) {
                // Cleared first because havaCek below sets it again for the chained forecast
                // request.
                calisiyor = false;
                try (Response r = yanit) {
                    // With no match, results is missing or empty; the exception is logged and
                    // nothing is cached, so the next permitted attempt geocodes again.
                    JSONObject sonuc = new JSONObject(r.body().string()).getJSONArray("results").getJSONObject(0);
                    float en = (float) sonuc.getDouble("latitude");
                    float boy = (float) sonuc.getDouble("longitude");
                    // Koordinat artık cihazda; sonraki yenilemelerde bu çağrı yapılmaz
                    prefs(app).edit().putString("il_ad", il).putFloat("il_enlem", en)
                            .putFloat("il_boylam", boy).apply();
                    havaCek(app, en, boy);
                } catch (Exception e) {
                    Log.w(TAG, "İl bulunamadı (" + il + "): " + e.getMessage());
                }
            }
        });
    }

    /** Alınan konumu cihazda saklar; ilk konumda ya da 5 km'den fazla değişimde yenilemeyi tetikler. */
    private static void konumYaz(Context app, Location loc) {
        SharedPreferences s = prefs(app);
        float[] mesafe = new float[1];
        // On the first fix the stored coordinates default to 0,0 and give a meaningless distance,
        // but ilkKez overrides that below.
        Location.distanceBetween(s.getFloat("tel_enlem", 0), s.getFloat("tel_boylam", 0),
                loc.getLatitude(), loc.getLongitude(), mesafe);
        boolean ilkKez = s.getLong("tel_zaman", 0) == 0;
        SharedPreferences.Editor ed = s.edit()
                .putFloat("tel_enlem", (float) loc.getLatitude())
                .putFloat("tel_boylam", (float) loc.getLongitude())
                .putLong("tel_zaman", System.currentTimeMillis());
        // 5_000 is in metres, as distanceBetween reports them; a move of 4.9 km only updates the
        // stored point and time.
        boolean anlamliFark = ilkKez || mesafe[0] > 5_000;
        if (anlamliFark) {
            // Clearing son_deneme lets the immediate gerekirseGuncelle pass the 15-minute gate.
            ed.putBoolean("konum_degisti", true).putLong("son_deneme", 0);
        }
        // apply updates the in-memory preferences at once, so gerekirseGuncelle below already
        // reads the new values.
        ed.apply();
        if (anlamliFark) {
            gerekirseGuncelle(app);
        }
    }

    /** Telefonun elindeki konumu cihazda saklar (yenileme zincirine girer). */
    public static void konumuKaydet(Context ctx) {
        // Returns unless coarse location permission is reported as granted.
        if (ContextHelper.checkPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location en = null;
        try {
            // Keeps the newest last-known fix across the enabled providers, compared by timestamp.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (en == null || l.getTime() > en.getTime())) {
                    en = l;
                }
            }
        } catch (SecurityException ignored) {
            return;
        }
        // A fix up to three days old is used directly; older or absent fixes fall through.
        if (en != null && System.currentTimeMillis() - en.getTime() < KONUM_GECERLILIK) {
            konumYaz(ctx, en);
            return;
        }
        // Konuma açılmış ama fix yoksa: tek seferlik konum al
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                lm.getCurrentLocation(LocationManager.NETWORK_PROVIDER, null, ctx.getMainExecutor(),
                        new LocationWeatherConsumer(ctx));
            } catch (SecurityException ignored) {
            }
        }
    }

    private static void konumKaydetIsle(Context app, Location loc) {
        if (loc == null) {
            return;
        }
        konumYaz(app, loc);
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String satir(Context ctx) {
        SharedPreferences s = prefs(ctx);
        long zaman = s.getLong("zaman", 0);
        // Returns empty when the weather has never been fetched (zaman 0) or was last fetched over
        // 12 hours ago; for example, a reading from 13 hours ago is hidden.
        if (zaman == 0 || System.currentTimeMillis() - zaman > GOSTERIM_GECERLILIK) {
            return "";
        }
        return s.getString("satir", "");
    }

    /** WMO hava kodundan basit emoji. */
    private static String simge(int wmo, boolean gunduz) {
        // Ranges are tested in order; any code not matched, including gaps such as 4 to 44 or 83
        // to 84, falls through to the final default, and negative codes land in the <= 2 branch.
        if (wmo == 0) {
            return gunduz ? "\u2600\ufe0f" : "\ud83c\udf19";
        }
        if (wmo <= 2) {
            // At night this returns the same string as code 3.
            return gunduz ? "\ud83c\udf24\ufe0f" : "\u2601\ufe0f";
        }
        if (wmo == 3) {
            return "\u2601\ufe0f";
        }
        if (wmo == 45 || wmo == 48) {
            return "\ud83c\udf2b\ufe0f";
        }
        // Returns the same string as the 80 to 82 branch.
        if (wmo >= 51 && wmo <= 57) {
            return "\ud83c\udf26\ufe0f";
        }
        if (wmo >= 61 && wmo <= 67) {
            return "\ud83c\udf27\ufe0f";
        }
        // Codes 85 and 86 share this branch with 71 to 77.
        if (wmo >= 71 && wmo <= 77 || wmo == 85 || wmo == 86) {
            return "\ud83c\udf28\ufe0f";
        }
        if (wmo >= 80 && wmo <= 82) {
            return "\ud83c\udf26\ufe0f";
        }
        if (wmo >= 95) {
            return "\u26c8\ufe0f";
        }
        return "\ud83c\udf21\ufe0f";
    }

    /** Büyük mesafe beklenmeden sonraki yenilemede yeniden değerlendirilmesini sağlar. */
    public static void yerDegisti(Context ctx) {
        // Does not fetch by itself; the next gerekirseGuncelle then skips both the two-hour and
        // the 15-minute gates.
        prefs(ctx).edit().putBoolean("konum_degisti", true).putLong("son_deneme", 0).apply();
    }

    public static void widgetiYenile(Context ctx) {
        // An explicit broadcast to WidgetProvider carrying all its current widget ids, so every
        // placed instance redraws.
        Intent i = new Intent(ctx, WidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                        new ComponentName(ctx, WidgetProvider.class)));
        ctx.sendBroadcast(i);
    }
}
