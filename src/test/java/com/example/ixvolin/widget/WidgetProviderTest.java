/*
 * Robolectric tests drive WidgetProvider through its broadcasts and on-widget clicks, against a
 * controlled local clock and seeded databases. saat() fakes the time of day by keeping the real
 * instant and installing a default time zone whose offset makes that instant read the wanted
 * wall-clock time on a Wednesday; tearDown puts the original zone back. dersleriKaydet() stores a
 * Wednesday timetable through DbHelper, so the provider finds lessons on the faked day. Tests then
 * place a widget, send CLOCK_WIDGET_UPDATE ticks and read the rendered views through the shadow
 * widget manager. They check titles, countdowns, holidays, buttons, alarm sound playback and tick
 * scheduling.
 */
package com.example.ixvolin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.ixvolin.R;
import com.example.ixvolin.api.DersSaat;
import com.example.ixvolin.kapi;
import com.example.ixvolin.WebShellActivity;

import db.DbHelper;
import db.LessonDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetProviderTest {
    /** The server stand-in's timetable of school 1001, as the lesson-hours sync stores it. */
    static final String[][] DERSLER = {
            {"1", "08:30", "09:10"}, {"2", "09:20", "10:00"}, {"3", "10:10", "10:50"}, {"4", "11:00", "11:40"},
            {"5", "12:30", "13:10"}, {"6", "13:20", "14:00"}, {"7", "14:10", "14:50"}, {"8", "15:00", "15:40"}};
    /**
     * Every stored lesson carries this day name (Wednesday), which is why saat() always lands on a
     * Wednesday.
     */
    static final String GUN = "Çarşamba";

    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can restore it.
     */
    private final TimeZone asil = TimeZone.getDefault();
    private Application app;
    private ShadowAlarmManager alarms;
    private int widget;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Exact alarms are allowed so the provider's per-minute tick can be scheduled and then
        // inspected.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(asil);
    }

    /**
     * The device clock: a time zone whose offset makes the local time read hh:mm:30 on a Wednesday that
     * is no national day. Returns the real instant it was set at.
     */
    static long saat(int hh, int mm) {
        // The real instant is never changed; only the zone offset is chosen, so the current time
        // formats locally as hh:mm:30.
        long simdi = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(simdi);
        c.set(Calendar.HOUR_OF_DAY, hh);
        c.set(Calendar.MINUTE, mm);
        // Seconds are fixed at 30, so the next minute boundary is 30 seconds away, as the first
        // test checks with simdi + 30_000.
        c.set(Calendar.SECOND, 30);
        c.set(Calendar.MILLISECOND, 0);
        // Moves forward one day at a time past non-Wednesdays and the listed month/day dates; the
        // spaces around each entry stop, for example, 11/1 from matching 1/1.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY
                || " 1/1 4/23 5/1 5/19 7/15 8/30 10/28 10/29 ".contains(
                " " + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + " ")) {
            c.add(Calendar.DATE, 1);
        }
        // The offset can be negative or reach about two weeks, and either fits in an int, whose
        // limit is about 24.8 days of milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (c.getTimeInMillis() - simdi), "Yerel"));
        return simdi;
    }

    static void dersleriKaydet(Context ctx) {
        List<DersSaat> liste = new ArrayList<>();
        for (String[] d : DERSLER) {
            // Seconds are appended to each time to give the HH:mm:ss form the timetable rows use.
            liste.add(new DersSaat(d[0] + ". Ders", d[1] + ":00", d[2] + ":00", GUN, "2026-09-01 08:00:00"));
        }
        new DbHelper(ctx).updateDersSaatleri(liste);
    }

    private static String gunKaydir(int gun) {
        // Uses the current default zone, so after saat() the dates follow the faked local day, not
        // the real one.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, gun);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private void tatil(String ad, String mesaj, int basGun, String basSaat) throws Exception {
        // Stores one holiday that runs from basGun days away through today and begins at basSaat
        // on its first day.
        new DbHelper(app).saveTatiller(new JSONArray().put(new JSONObject().put("ad", ad).put("mesaj", mesaj)
                .put("bas_tarih", gunKaydir(basGun)).put("bit_tarih", gunKaydir(0)).put("bas_saat", basSaat)));
    }

    private View gorunum() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
    }

    private String yazi(int id) {
        return ((TextView) gorunum().findViewById(id)).getText().toString();
    }

    private int renk(int id) {
        return ((PorterDuffColorFilter) ((ImageView) gorunum().findViewById(id)).getColorFilter()).getColor();
    }

    private void yerlestir() {
        // Creating the widget triggers the provider's first update, and idling lets it finish so
        // the view can be read at once.
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_responsive);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A minute tick at hh:mm; returns {title, detail}. */
    private String[] tik(int hh, int mm) {
        saat(hh, mm);
        // An explicit tick intent to the provider, the same action the scheduled alarm carries.
        app.sendBroadcast(new Intent(app, WidgetProvider.class).setAction(WidgetProvider.CLOCK_WIDGET_UPDATE));
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{yazi(R.id.ders_bilgisi), yazi(R.id.geri_sayim)};
    }

    private void tikla(int id) {
        gorunum().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tick_showsSyncedLessonWithTimeLeft_personalRows_andSchedulesNextMinute() {
        dersleriKaydet(app);
        long simdi = saat(10, 30);
        yerlestir();

        assertEquals("3. Ders", yazi(R.id.ders_bilgisi));
        // At 10:30:30 inside 10:10-10:50, 19.5 minutes are left and the countdown reads 20.
        assertEquals("Ders Saati: 10:10-10:50\nKalan Süre: 20 dk", yazi(R.id.geri_sayim));
        Bitmap saatResmi = ((BitmapDrawable) ((ImageView) gorunum().findViewById(R.id.clock)).getDrawable()).getBitmap();
        boolean yazili = false;
        // Looks for any pure white pixel, which confirms clock text was drawn without depending on
        // font or position.
        for (int x = 0; x < saatResmi.getWidth() && !yazili; x++) {
            for (int y = 0; y < saatResmi.getHeight() && !yazili; y++) yazili = saatResmi.getPixel(x, y) == 0xFFFFFFFF;
        }
        assertTrue("clock text drawn", yazili);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The next tick falls on the next whole minute, 30 seconds after saat()'s hh:mm:30.
        assertEquals(simdi + 30_000, alarm.triggerAtTime);
        assertEquals(WidgetProvider.CLOCK_WIDGET_UPDATE, shadowOf(alarm.operation).getSavedIntent().getAction());

        // Personal lessons on: the teacher's row for the 3rd lesson fills subject, class, room and topic.
        app.getSharedPreferences(WidgetConfigActivity.PREFS, 0).edit().putBoolean(WidgetConfigActivity.KEY_KISISEL_DERS, true).commit();
        ContentValues v = new ContentValues();
        // The personal row uses the same lesson name, day and times as the timetable row, so the
        // provider can match the two.
        v.put("ders_ad", "3. Ders"); v.put("gun", GUN); v.put("ders_bas_s", "10:10:00"); v.put("ders_bit_s", "10:50:00");
        v.put("dersin_adi", "Matematik"); v.put("sinif", "9-A"); v.put("yer", "Lab 2"); v.put("konu", "Türev");
        new LessonDbHelper(app).getWritableDatabase().insert("ogretmen_dersleri", null, v);
        // Firing the pending tick redraws the widget with the personal row in place.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        // Only the suffix is checked; class and room lose their dash and space when packed into
        // the title.
        assertTrue(yazi(R.id.ders_bilgisi), yazi(R.id.ders_bilgisi).endsWith("Matematik 9A·Lab2"));
        // The topic is added as a third detail line after a symbol prefix.
        assertEquals("Ders Saati: 10:10-10:50\nKalan Süre: 20 dk\n\uD83D\uDCD8 Türev", yazi(R.id.geri_sayim));
        assertNotNull("next minute scheduled again", alarms.peekNextScheduledAlarm());
    }

    @Test
    public void tick_lessonBreakAndOverBoundaries() {
        dersleriKaydet(app);
        saat(8, 0);
        yerlestir();
        assertEquals("1. Ders", yazi(R.id.ders_bilgisi));
        // Before school, the first lesson shows with a countdown to its start: 08:30 − 08:00 = 30.
        assertEquals("Ders Saati: 08:30-09:10\nBaşlamaya: 30 dk", yazi(R.id.geri_sayim));
        String[] t = tik(9, 10); // the end minute of the 1st lesson is already the break
        assertEquals("1. Teneffüs → ", t[0]);
        // During a break the detail shows the next lesson's hours and the minutes until it starts:
        // 09:20 − 09:10 = 10.
        assertEquals("Ders Saati: 09:20-10:00\nSonraki Derse: 10 dk", t[1]);
        assertEquals("2. Ders", tik(9, 20)[0]);
        assertEquals("Ders Saati: 15:00-15:40\nKalan Süre: 1 dk", tik(15, 39)[1]);
        // The last lesson's end minute reads as finished for the day; one minute later both fields
        // are blank.
        assertEquals("Dersler Bitti", tik(15, 40)[0]);
        t = tik(15, 41);
        assertEquals("", t[0] + t[1]);
    }

    @Test
    public void holiday_startsAtItsHourOnlyOnItsFirstDay() throws Exception {
        dersleriKaydet(app);
        saat(12, 59);
        // The holiday begins today at 13:00, so at 12:59 the timetable still decides what is
        // shown.
        tatil("Veli Toplantısı", "Veli toplantısı var", 0, "13:00");
        yerlestir();
        assertEquals("5. Ders", yazi(R.id.ders_bilgisi));
        String[] t = tik(13, 0);
        // From its start time, the holiday's name and message replace the lesson title and
        // countdown.
        assertEquals("Veli Toplantısı", t[0]);
        assertEquals("Veli toplantısı var", t[1]);

        tatil("Kar Tatili", "Okullar tatil", -1, "13:00"); // began yesterday at 13:00
        // On a later day of a multi-day holiday the start time no longer applies, so 08:00 is
        // already inside it.
        assertEquals("Kar Tatili", tik(8, 0)[0]);
    }

    @Test
    public void buttons_refreshHighlightsThenResets_btOpensCarDoor_openAppLaunches() {
        saat(10, 30);
        yerlestir();
        // With no timetable stored yet, the widget shows its loading text.
        assertEquals("Dersler Yükleniyor...", yazi(R.id.ders_bilgisi));
        dersleriKaydet(app);

        tikla(R.id.widget_refresh);
        assertEquals("3. Ders", yazi(R.id.ders_bilgisi));
        // Refresh reads the newly stored timetable and tints its button amber; the tint goes back
        // to white once 500 ms of posted delay has run.
        assertEquals(0xFFFFB300, renk(R.id.widget_refresh));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0xFFFFFFFF, renk(R.id.widget_refresh));

        tikla(R.id.widget_bluetooth);
        Intent kapiAc = shadowOf(app).getNextStartedActivity();
        // The Bluetooth button opens the door activity with the car profile.
        assertEquals(kapi.class.getName(), kapiAc.getComponent().getClassName());
        assertEquals("arac", kapiAc.getStringExtra("profil"));

        tikla(R.id.widget_open_app);
        assertEquals(WebShellActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundMode_iconAndLessonBoundaryAlarmWithChosenSound_stoppedAfterFiveMinutes() {
        Uri ses = Uri.parse("content://media/external/audio/media/7");
        app.getSharedPreferences(WidgetConfigActivity.PREFS, 0).edit().putString(WidgetConfigActivity.KEY_ALARM_URI, ses.toString()).commit();
        // Registers a 600_000 ms (ten-minute) media length for the URI, so the shadow player can
        // prepare and loop it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ses), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MediaPlayer[] calan = new MediaPlayer[1];
        // Captures each player the provider creates, so the test can tell whether any sound
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> calan[0] = player);
        dersleriKaydet(app);
        saat(10, 49);
        yerlestir();
        int ikon = shadowOf(((ImageView) gorunum().findViewById(R.id.widget_alarm)).getDrawable()).getCreatedFromResId();
        // Here the speaker icon marks sound mode off and the mute icon marks it on, as the toggle
        // back at the end confirms.
        assertEquals(R.drawable.speaker, ikon);

        tikla(R.id.widget_alarm);
        ikon = shadowOf(((ImageView) gorunum().findViewById(R.id.widget_alarm)).getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.mute, ikon);
        // Switching the mode on plays nothing by itself; sound starts only when a tick lands on a
        // lesson boundary.
        assertNull("no boundary, no sound", calan[0]);

        tik(10, 50); // the 3rd lesson ends
        assertNotNull(calan[0]);
        // The chosen URI plays on a loop, and once five minutes of main-looper time have run the
        // player has been released.
        assertTrue(calan[0].isPlaying() && calan[0].isLooping());
        assertEquals(DataSource.toDataSource(app, ses), shadowOf(calan[0]).getDataSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(calan[0]).getState());

        for (int[] sinir : new int[][]{{8, 30}, {15, 40}}) { // the first lesson's start, the last one's end
            // Cleared so each boundary must create its own player; idling five minutes afterwards
            // lets that sound end before the next check.
            calan[0] = null;
            tik(sinir[0], sinir[1]);
            assertNotNull(sinir[0] + ":" + sinir[1], calan[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        }

        tikla(R.id.widget_alarm); // sound mode off again
        ikon = shadowOf(((ImageView) gorunum().findViewById(R.id.widget_alarm)).getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.speaker, ikon);
    }

    @Test
    public void screenReceiver_registeredByOneInstance_isUnregisteredByAnother() {
        // Separate instances register and unregister, so the registration must be reachable from
        // any instance for this test to pass.
        new WidgetProvider().onEnabled(app);
        new WidgetProvider().onDisabled(app);
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Any receiver left registered whose class is nested in WidgetProvider fails the
            // check.
            assertTrue(w.broadcastReceiver.toString(), w.broadcastReceiver.getClass().getEnclosingClass() != WidgetProvider.class);
        }
    }

    @Test
    public void screenOn_schedulesTheTick() {
        long once = System.currentTimeMillis();
        // USER_PRESENT is sent with no widget placed, and it must still lead to a scheduled tick.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The bounds allow for elapsed test time: the alarm is one minute after some moment
        // between the two clock readings.
        assertTrue(alarm.triggerAtTime >= once + 60_000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60_000);
        Intent tik = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WidgetProvider.CLOCK_WIDGET_UPDATE, tik.getAction());
        // The tick is an explicit intent back to WidgetProvider.
        assertEquals(WidgetProvider.class.getName(), tik.getComponent().getClassName());
    }
}
