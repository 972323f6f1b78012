/*
 * Robolectric tests that run GlobalClass's school, teacher-lesson and weather syncs against the
 * server from OkulSunucusu.start(). Each test then checks the shared database, the package-named
 * preferences and the "hava_durumu" preferences. setUp starts the server and stores school id 1001
 * before every test. Each test triggers a sync and then polls with bekle until rows, log lines or
 * update broadcasts appear, because the answers arrive on other threads or through the main
 * looper. Widget refreshes are counted from the recorded broadcasts. That count keeps growing
 * within a test, so later waits compare against running totals.
 */
package com.example.ixvolin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.example.ixvolin.GlobalClass;
import com.example.ixvolin.api.DersSaat;
import com.example.ixvolin.widget.HavaDurumu;
import com.example.ixvolin.widget.WidgetProvider;

import db.DbHelper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.OkulSunucusu;

/** Lesson, holiday and teacher-lesson syncs and the weather line, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VeriSenkronuTest {

    private GlobalClass app;
    private SharedPreferences okul;
    /**
     * Holds the weather state the tests read and preset: the line (satir), the success time
     * (zaman), the last attempt (son_deneme), the place-changed flag and the cached city point and
     * name.
     */
    private SharedPreferences hava;

    @Before
    public void setUp() {
        // Started before every test so each sync call has a server to answer it.
        OkulSunucusu.start();
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        okul = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        hava = app.getSharedPreferences("hava_durumu", Context.MODE_PRIVATE);
        // commit returns only after the write, so the sync started next reads school 1001.
        okul.edit().putString("okulid", "1001").commit();
    }

    @Test
    public void okulSenkronu_dersSaatleriVeTatilleriKaydederVeWidgetlariYeniler() {
        app.syncOkulVerileri();

        // All three results are awaited together: 40 lesson rows and 2 holiday rows for school
        // 1001, and two WidgetProvider update broadcasts from this one sync.
        bekle(() -> sayi("SELECT * FROM lessons") == 40 && sayi("SELECT * FROM tatiller") == 2
                && widgetYenilemeSayisi() == 2);
        // SQLite's || joins start and end into one string, so a single value checks both times of
        // Friday's third lesson.
        assertEquals("10:10:00-10:50:00", tek("SELECT ders_bas_s || '-' || ders_bit_s FROM lessons"
                + " WHERE ders_gunu = ? AND ders_ad = ?", "Cuma", "3. Ders"));
        assertEquals("13:00", tek("SELECT bas_saat FROM tatiller WHERE ad = ?", "Veli Toplantısı"));
        // COUNT(*) comes back through tek as text; "1" means exactly one holiday of that name has
        // a null start time and that end date.
        assertEquals("1", tek("SELECT COUNT(*) FROM tatiller WHERE ad = ? AND bas_saat IS NULL"
                + " AND bit_tarih = '2027-01-29'", "Yarıyıl Tatili"));
        assertEquals("2026-09-01 08:00:00", okul.getString("last_updated", "")); // the rows' updated_at
    }

    // updated_at is 2026-09-01 08:00:00: the encoded mark asks for later rows only, so the answer is
    // empty and the stored table stays; a raw space would cut the query to the date and refill it.
    // School 1002 changed only its Friday hours later: that answer adds them and keeps the other days.
    // The mark stays on an empty answer and moves to the latest updated_at of a full one.
    @Test
    public void bosVeKismiDersYaniti_digerSatirlariKorur_sonGuncellemeKodlanmisGider() {
        // Seeds one Monday lesson through DbHelper itself and closes it, so the sync sees an
        // already filled table.
        DbHelper db = new DbHelper(app);
        db.updateDersSaatleri(Collections.singletonList(
                new DersSaat("1. Ders", "08:00:00", "08:40:00", "Pazartesi", "2026-08-01 00:00:00")));
        db.close();
        okul.edit().putString("last_updated", "2026-09-01 09:00:00").commit();

        app.syncOkulVerileri();

        // Only the refresh count is awaited, because an empty answer changes no row that could be
        // polled for.
        bekle(() -> widgetYenilemeSayisi() == 2);
        assertEquals("2026-09-01 09:00:00", okul.getString("last_updated", ""));
        assertEquals(1, sayi("SELECT * FROM lessons"));
        assertEquals("08:00:00", tek("SELECT ders_bas_s FROM lessons WHERE ders_ad = ?", "1. Ders"));

        okul.edit().putString("okulid", "1002").putString("last_updated", "2026-09-02 00:00:00").commit();
        app.syncOkulVerileri();
        // 4 is the running total: the 2 refreshes of the first sync plus 2 from this one.
        bekle(() -> widgetYenilemeSayisi() == 4);
        assertEquals("2026-10-15 12:00:00", okul.getString("last_updated", ""));
        // Five rows, and the next check shows the Monday start time is still the seeded one, so
        // the partial answer did not replace the whole table.
        assertEquals(5, sayi("SELECT * FROM lessons"));
        assertEquals("08:00:00", tek("SELECT ders_bas_s FROM lessons WHERE ders_gunu = ?", "Pazartesi"));
    }

    @Test
    public void ogretmenDersleri_kaydedilir_hataYanitiEskileriKorur() {
        okul.edit().putString("ogretmen_adi", "Ayşe Yılmaz").commit();
        app.syncOgretmenDersleri();
        // One refresh broadcast marks the end of a successful teacher sync.
        bekle(() -> widgetYenilemeSayisi() == 1);
        assertEquals("Matematik 9-A Z-12", tek("SELECT dersin_adi || ' ' || sinif || ' ' || yer"
                + " FROM ogretmen_dersleri WHERE gun = ? AND ders_ad = ?", "Pazartesi", "3. Ders"));
        // The stored row count is kept so the failed sync below can be shown to leave it
        // unchanged.
        int satir = sayi("SELECT * FROM ogretmen_dersleri");

        okul.edit().putString("ogretmen_adi", "Bilinmeyen Öğretmen").commit();
        app.syncOgretmenDersleri();
        // A failed sync sends no broadcast, so the wait is on GlobalClass's log line instead.
        bekle(() -> ShadowLog.getLogsForTag("GlobalClass").stream()
                .anyMatch(l -> l.msg.contains("Öğretmen bulunamadı")));
        assertEquals(satir, sayi("SELECT * FROM ogretmen_dersleri"));
        // Still 1: the failed sync refreshed no widget.
        assertEquals(1, widgetYenilemeSayisi());
    }

    @Test
    public void havaSatiri_telefonKonumundan() {
        // Both location permissions are granted so HavaDurumu can ask for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider must be enabled, or the simulated fix below has no provider to
        // arrive through.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // No stored fix: a one-shot location is asked for, and the İzmir fix brings İzmir's weather.
        HavaDurumu.konumuKaydet(app);
        Location konum = new Location(LocationManager.NETWORK_PROVIDER);
        konum.setLatitude(38.42);
        konum.setLongitude(27.14);
        // The fix is stamped with the current time, so it reads as fresh.
        konum.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered by konumuKaydet, which starts
        // the weather request.
        shadowOf(lm).simulateLocation(LocationManager.NETWORK_PROVIDER, konum);

        bekle(() -> !HavaDurumu.satir(app).isEmpty());
        // The exact line built from the server's answer for the İzmir point.
        assertEquals("\u2600\ufe0f 28° (30°/20°)", HavaDurumu.satir(app));
        bekle(() -> widgetYenilemeSayisi() == 1);
    }

    @Test
    public void havaSatiri_ilden_koordinatBirKezBulunur() {
        okul.edit().putString("okul_il", "Ankara").commit();
        HavaDurumu.gerekirseGuncelle(app);
        bekle(() -> !HavaDurumu.satir(app).isEmpty());
        assertEquals("\ud83c\udf24\ufe0f 22° (25°/13°)", HavaDurumu.satir(app));
        // The geocoded latitude is cached in il_enlem; the 1e-4 tolerance allows for float
        // rounding.
        assertEquals(39.92077f, hava.getFloat("il_enlem", 0), 1e-4);

        // The cached point is used as it is (no new geocoding): moved to İzmir, it gives İzmir's weather.
        hava.edit().putFloat("il_enlem", 38.42f).putFloat("il_boylam", 27.13f).commit();
        // Marks the place as changed, so gerekirseGuncelle fetches again even though the last
        // success is only moments old.
        HavaDurumu.yerDegisti(app);
        HavaDurumu.gerekirseGuncelle(app);
        bekle(() -> HavaDurumu.satir(app).contains("28°"));
        // The city name is unchanged, so the new weather came from the edited point and not from a
        // new lookup of the name.
        assertEquals("Ankara", hava.getString("il_ad", ""));
    }

    // 2 h between successes (unless the place changed), 15 min between any attempts, 12 h display.
    @Test
    public void havaKapilari() {
        // One timestamp for the whole test, so every offset below is measured from the same
        // instant.
        long simdi = System.currentTimeMillis();
        long dk = 60_000L;
        // Last success 119 minutes ago is under the 2-hour gate, so no attempt is made and
        // son_deneme stays at its default 0.
        hava.edit().putString("satir", "X").putLong("zaman", simdi - 119 * dk).commit();
        HavaDurumu.gerekirseGuncelle(app);
        assertEquals(0, hava.getLong("son_deneme", 0));

        // 121 minutes passes the success gate, but the last attempt 14 minutes ago is inside the
        // 15-minute gate, so son_deneme keeps its old value.
        hava.edit().putLong("zaman", simdi - 121 * dk).putLong("son_deneme", simdi - 14 * dk).commit();
        HavaDurumu.gerekirseGuncelle(app);
        assertEquals(simdi - 14 * dk, hava.getLong("son_deneme", 0));

        // Success only 60 minutes ago, but the place-changed flag lifts that gate and the last
        // attempt was 16 minutes ago, so an attempt is made and stamped.
        hava.edit().putLong("zaman", simdi - 60 * dk).putBoolean("konum_degisti", true)
                .putLong("son_deneme", simdi - 16 * dk).commit();
        HavaDurumu.gerekirseGuncelle(app);
        assertTrue(hava.getLong("son_deneme", 0) >= simdi);

        // The line is 60 minutes old, well inside 12 hours, so it is still shown.
        assertEquals("X", HavaDurumu.satir(app));
        // 721 minutes is one past 12 × 60 = 720, so satir returns an empty string.
        hava.edit().putLong("zaman", simdi - 721 * dk).commit();
        assertEquals("", HavaDurumu.satir(app));
    }

    private int widgetYenilemeSayisi() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only update broadcasts addressed to WidgetProvider count; other recorded broadcasts
            // are skipped.
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && i.getComponent() != null
                    && WidgetProvider.class.getName().equals(i.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    private int sayi(String sql) {
        DbHelper db = new DbHelper(app);
        // getCount counts the rows of any query, so "SELECT * FROM t" gives the table's size. Each
        // helper opens and closes its own DbHelper.
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    private String tek(String sql, String... args) {
        DbHelper db = new DbHelper(app);
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            // First column of the first row, or null when the query returns nothing.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    // Volley delivers on the main looper, OkHttp/Retrofit on their own threads: idle and wait (≤ 10 s).
    private static void bekle(BooleanSupplier kosul) {
        // At most 400 rounds of 25 ms, about 10 seconds. The loop stops as soon as the condition
        // holds.
        for (int i = 0; i < 400 && !kosul.getAsBoolean(); i++) {
            // Running the main looper delivers callbacks posted to it. The sleep below gives the
            // other threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle and check, so a result that arrived during the final sleep is still seen.
        // Otherwise the test fails with "zaman aşımı".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("zaman aşımı", kosul.getAsBoolean());
    }
}
