/*
 * Draws a home-screen clock and school-timetable widget and refreshes it once a minute. A
 * self-renewing exact alarm sends CLOCK_WIDGET_UPDATE to this receiver. Each tick runs
 * updateWidgetManually, which does four things: it reloads the day's lessons and holidays from
 * SQLite and TatilTakvimi, picks the current lesson, break or countdown text, renders the time,
 * date and weather into a bitmap, and pushes one RemoteViews to every widget instance; the alarm
 * is then set for the next minute. The rendered bitmap and texts are kept in static fields, so
 * button highlights and redraws rebuild views without recomputing. Screen on/off events start and
 * stop the tick chain, and an optional sound mode plays an alarm at lesson boundaries.
 */
package com.example.ixvolin.widget;

import tasks.AlarmStopTask;
import app.update.AndroidCompat;
import db.LessonDbHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.example.ixvolin.R;
import com.example.ixvolin.kapi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Base width of the horizontal layout's clock column on Android 12+, multiplied by the
     * configured clock scale; a scale of 0.8 gives 100 dp.
     */
    private static final float SAAT_SUTUN_DP = 125f; // Saat sütununun genişliği (dp)
    /**
     * Minimum height in dp of the size key for the vertical layout; below it the widget gets the
     * horizontal layout.
     */
    private static final float DIKEY_MIN_YUKSEKLIK = 210f; // Dikey görünüm için minimum yükseklik

    /**
     * Action of the per-minute tick broadcast; it is the action inside the alarm PendingIntent, so
     * cancelUpdate must build the same intent to find it.
     */
    public static final String CLOCK_WIDGET_UPDATE = "com.example.ixvolin.widget.WIDGET_UPDATE";

    private static final String LOG_TAG = "WidgetProvider";
    private static final String ACTION_TOGGLE_ALARM = "com.example.ixvolin.widget.ACTION_TOGGLE_ALARM";
    private static final String ACTION_BT_CONNECT = "com.example.ixvolin.widget.ACTION_BT_CONNECT";

    /**
     * State shared across broadcasts is static because each broadcast may reach a different
     * provider instance; it lasts only as long as the process. isScreenOn and isAlarmActive
     * together decide whether the tick chain keeps running.
     */
    private static boolean isScreenOn = true;
    private static Typeface rockSalt;

    /**
     * bugun holds today's Turkish day name; bugun_son holds the day the cached timetable was
     * loaded for, so a change of day forces a reload.
     */
    private static String bugun;
    private static String bugun_son = "";
    /**
     * Last rendered clock bitmap; doldur skips setting the clock image while it is null, which is
     * why animateButtonClick builds it first.
     */
    private static Bitmap sonSaatGorseli;
    /**
     * Today's lessons, ordered by start time. Rows have 3 columns from the official table, or 7
     * from the personal merge (name, start, end, subject, class, room, topic). Times are strings
     * such as "08:30:00".
     */
    private static String[][] dersProgrami = new String[0][];
    private static List<TatilTakvimi.Tatil> bugunTatiller = new ArrayList<>();
    /**
     * When true, lesson start and end minutes trigger the alarm sound and the tick chain keeps
     * running with the screen off.
     */
    private static boolean isAlarmActive = false;
    private static MediaPlayer mediaPlayer = null;
    /**
     * Five minutes (300000 ms) after playback starts, a stop task is posted.
     */
    private static final long ALARM_MAX_DURATION_MS = 5 * 60 * 1000L;
    /**
     * Title and detail text computed on the last tick and reused by every redraw.
     */
    private static String sonDersBilgisi = "";
    private static String sonGeriSayim = "";
    /**
     * Per-instance flag set in onEnabled; the receiver ignores events while it is false.
     */
    private boolean isReceiverRegistered = false;
    /**
     * The receiver that onEnabled registered. Each broadcast gets a new provider instance, so
     * onDisabled unregisters this one, not its own.
     */
    private static BroadcastReceiver registeredReceiver;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events are dropped unless this instance recorded a successful registration.
            if (!isReceiverRegistered) return;

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Log.d(LOG_TAG, "Ekran Açıldı, Widget Güncelleniyor...");
                isScreenOn = true;
                // On screen on, the minute chain restarts and the widget refreshes at once, so the
                // clock is not stale until the next tick.
                startAlarmManager(context);
                updateWidgetManually(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                isScreenOn = false;
                // On screen off, the chain is cancelled unless sound mode is on, because
                // lesson-boundary sounds are only detected on ticks.
                if (!isAlarmActive) {
                    cancelUpdate(context);
                    Log.d(LOG_TAG, "Ekran Kapandı, Widget Güncellenmiyor.");
                } else {
                    Log.d(LOG_TAG, "Ekran Kapandı, Widget Güncelleniyor.");
                }
            }
        }
    };

    /**
     * Request code 0 and a fixed action give the same PendingIntent every time, so
     * FLAG_UPDATE_CURRENT replaces rather than duplicates it and cancelUpdate matches the
     * scheduled one.
     */
    private PendingIntent createClockTickIntent(Context ctx) {
        Intent i = new Intent(ctx, WidgetProvider.class);
        i.setAction(CLOCK_WIDGET_UPDATE);
        // API 31+ için değişebilirlik bayrağı zorunlu; FLAG_IMMUTABLE kullanılır.
        return PendingIntent.getBroadcast(ctx, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules a single exact wake-up at the start of the next minute. The tick handler in
     * onReceive calls this again, so the alarms form a chain rather than a repeating alarm.
     * Nothing is scheduled when the screen is off and sound mode is off.
     */
    private void startAlarmManager(Context context) {
        if (!isScreenOn && !isAlarmActive) return;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createClockTickIntent(context);

        Calendar calendar = Calendar.getInstance();
        int dakika = calendar.get(Calendar.MINUTE);
        int saat = calendar.get(Calendar.HOUR_OF_DAY);

        // At minute 59 the hour is incremented and the minutes reset; at 23:59 the hour becomes
        // 24, which the lenient Calendar rolls into 00:00 of the next day. Otherwise 14:37:25
        // becomes 14:38:00 once seconds and milliseconds are zeroed below.
        if (dakika == 59) {
            saat++;
            calendar.set(Calendar.HOUR_OF_DAY, saat);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, dakika + 1);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long firstTickTimeMillis = calendar.getTimeInMillis();

        if (am != null) {
            // From Android 12, exact alarms need the user's permission; without it no alarm is set
            // and the chain stops until something calls this method again, such as screen-on or
            // onUpdate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am.canScheduleExactAlarms()) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstTickTimeMillis, pi);
                    Log.d(LOG_TAG, "\u2705 İlk alarm tam dakikaya ayarlandı: " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
                } else {
                    Log.e(LOG_TAG, "\u274c Kesin alarm izni verilmemiş! Alarm çalışmayabilir.");
                }
            } else {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstTickTimeMillis, pi);
                Log.d(LOG_TAG, "\u2705 İlk alarm tam dakikaya ayarlandı: " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
            }
        }
    }

    /**
     * Cancels the pending tick by matching the identical PendingIntent built in
     * createClockTickIntent.
     */
    private void cancelUpdate(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createClockTickIntent(ctx);
        if (am != null) {
            am.cancel(pi);
            Log.d(LOG_TAG, "Alarm iptal edildi.");
        }
    }

    /**
     * Loads the asset font once and caches it in a static field for every later bitmap.
     */
    private static Typeface rockSalt(Context ctx) {
        if (rockSalt == null) {
            rockSalt = Typeface.createFromAsset(ctx.getAssets(), "fonts/rocksalt_regular.ttf");
        }
        return rockSalt;
    }

    /**
     * Renders the clock time, the date line and an optional weather line, centred one under
     * another, into a transparent bitmap sized to the widest line plus padding. TXTsize sizes the
     * time; OZETsize sizes the date and, at 80 percent, the weather.
     */
    private Bitmap createTextBitmap(Context ctx, String saat, String tarih, String hava, int TXTsize, int OZETsize) {
        Typeface tf = rockSalt(ctx);

        Paint saatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        saatPaint.setTypeface(tf);
        saatPaint.setTextSize(TXTsize);
        saatPaint.setColor(0xFFFFFFFF);
        saatPaint.setTextAlign(Paint.Align.CENTER);

        // The date paint copies the time paint's typeface, colour and centre alignment; the
        // weather paint copies the date paint before switching to a system sans-serif face.
        Paint tarihPaint = new Paint(saatPaint);
        tarihPaint.setTextSize(OZETsize);

        Rect saatBounds = new Rect();
        saatPaint.getTextBounds(saat, 0, saat.length(), saatBounds);

        Rect tarihBounds = new Rect();
        tarihPaint.getTextBounds(tarih, 0, tarih.length(), tarihBounds);

        Paint havaPaint = new Paint(tarihPaint);
        havaPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        havaPaint.setTextSize(OZETsize * 0.80f);

        Rect havaBounds = new Rect();
        // A null or empty weather string leaves out both the weather row and its gap.
        boolean havaVar = hava != null && !hava.isEmpty();
        if (havaVar) {
            havaPaint.getTextBounds(hava, 0, hava.length(), havaBounds);
        }

        // Bitmap metin kutularına pay ve satır arası boşluk eklenir.
        int v = Math.round(TXTsize * 0.15f);      // sağ/sol pad
        // With the sizes used by updateWidgetManually (60 and 50), the horizontal pad is 9, the
        // vertical pad 8 (7.5 rounded), the time-to-date gap 35 and the date-to-weather gap 45.
        int pV = Math.round(OZETsize * 0.15f);    // üst/alt pad
        int g8 = Math.round(OZETsize * 0.70f);    // saat ve tarih arası boşluk
        int gH = Math.round(OZETsize * 0.90f);    // tarih ve hava arası boşluk

        // Both the advance width and the ink bounds are measured because glyphs can draw outside
        // their advance; taking the larger keeps every line unclipped.
        float toplamGenislik = Math.max(Math.max(saatPaint.measureText(saat), saatBounds.width()), Math.max(tarihPaint.measureText(tarih), tarihBounds.width()));
        if (havaVar) {
            float h = Math.max(havaPaint.measureText(hava), havaBounds.width());
            toplamGenislik = Math.max(toplamGenislik, h);
        }
        int width = (int) (v * 2 + Math.ceil(toplamGenislik));
        int height = pV * 2 + saatBounds.height() + g8 + tarihBounds.height();
        if (havaVar) {
            height += gH + havaBounds.height();
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(bmp);

        // X olarak ortalama (CENTER: canvas yarısından hizalanır)
        float drawX = width / 2f;

        // Y olarak saat yazısı üstten pad bırakılarak yerleştirilir
        float drawY1 = pV - saatBounds.top; // Üstten pV px boşluk + tam saat yazısı
        // Each baseline is the top of its row minus the row's bounds.top, which is negative, so
        // the tallest glyph's top lands exactly at the row start. The time row starts at pV, the
        // date row after the time height and gap g8, and the weather row after the date height and
        // gap gH.
        float drawY2 = pV + saatBounds.height() + g8 - tarihBounds.top;
        float drawY3 = pV + saatBounds.height() + g8 + tarihBounds.height() + gH - havaBounds.top;
        cnv.drawText(saat, drawX, drawY1, saatPaint);
        cnv.drawText(tarih, drawX, drawY2, tarihPaint);
        if (havaVar) {
            cnv.drawText(hava, drawX, drawY3, havaPaint);
        }


    return bmp;}

    /**
     * Passing 0 matches none of the button ids, so no button is highlighted.
     */
    private void redrawWidgets(Context context) {
        // Basılı düğme vurgusu olmadan widget'ları yeniden çizer.
        widgetlariCiz(context, 0);
    }

    /**
     * Static entry points that run a given instance's private redraw and sound-stop methods.
     */
    public static void runAnimateButtonClick(WidgetProvider p, Context ctx) {
        p.redrawWidgets(ctx);
    }

    public static void runStopAlarmSound(WidgetProvider p) {
        p.stopAlarmSound();
    }

    /**
     * Highlights one button by redrawing with its id, then posts a task on the main thread 500 ms
     * later, built with id 0 and the application context. If no clock bitmap exists yet, a full
     * update runs first so the clock image is not missing.
     */
    private void animateButtonClick(Context context, int animateViewId) {
        if (sonSaatGorseli == null) {
            updateWidgetManually(context);
        }
        widgetlariCiz(context, animateViewId);

        final Context appCtx = context.getApplicationContext();

        new Handler(Looper.getMainLooper()).postDelayed(
                new ButtonAnimationTask(this, 0, appCtx),
                500);
    }

    /**
     * Builds the RemoteViews sent to every widget instance; the same animateViewId highlight goes
     * into each layout.
     */
    private RemoteViews gorunum(Context context, int animateViewId) {
        // Android 12 (API 31) ve üzeri → Responsive Widget
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12+ both layouts are built and keyed by size in dp: the horizontal one
            // from 150x80 and the vertical one from 150x210. The platform shows the largest entry
            // that fits the widget, so a tall widget switches to the vertical layout.
            Map<SizeF, RemoteViews> sizeMap = new ArrayMap<>();

            // Yatay görünüm
            RemoteViews yatay = doldur(context, R.layout.widget_responsive, animateViewId);
            sizeMap.put(new SizeF(150f, 80f), yatay);

            // Dikey görünüm
            RemoteViews dikey = doldur(context, R.layout.widget_responsive_ypikey, animateViewId);
            sizeMap.put(new SizeF(150f, DIKEY_MIN_YUKSEKLIK), dikey);

            return AndroidCompat.newRemoteViews(sizeMap);
        }

        // Android 12 altı → ESKİ YÖNTEM
        else {
            // Eski sürümler için sadece yatay (responsive) görünümü kullan
            return doldur(context, R.layout.widget_responsive, animateViewId);
        }
    }

    /**
     * The colour arrives as ARGB. Its RGB part, forced opaque, tints the background image, and its
     * top byte becomes the image alpha: for 0x80112233 the tint is 0xFF112233 and the alpha is
     * 128.
     */
    private void applyBackground(RemoteViews views, int rgb) {
        views.setInt(R.id.widget_bg_image, "setColorFilter", 0xff000000 | rgb);
        views.setInt(R.id.widget_bg_image, "setImageAlpha", rgb >>> 24);
    }

    /**
     * Fills one layout from saved settings and the static state of the last tick. It computes no
     * lesson text itself, so calling it between ticks repeats the previous tick's content.
     */
    private RemoteViews doldur(Context context, int layoutRes, int animateViewId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutRes);

        applyBackground(rv, WidgetConfigActivity.getBgColorArgb(context));
        rv.setViewVisibility(R.id.ders_alani, WidgetConfigActivity.isDersGosterilsin(context) ? View.VISIBLE : View.GONE);

        // Each button gets a broadcast back to this provider. The actions differ, so the alarm and
        // refresh buttons, which share a request code, still get separate PendingIntents.
        rv.setOnClickPendingIntent(R.id.widget_bluetooth,
                yayinIntent(context, 2, ACTION_BT_CONNECT));
        rv.setOnClickPendingIntent(R.id.widget_alarm,
                yayinIntent(context, 0, ACTION_TOGGLE_ALARM));
        rv.setOnClickPendingIntent(R.id.widget_refresh,
                yayinIntent(context, 0, "com.example.ixvolin.ACTION_REFRESH_WIDGET"));
        rv.setOnClickPendingIntent(R.id.widget_open_app,
                yayinIntent(context, 1, "com.example.ixvolin.ACTION_OPEN_APP"));

        // The icon shows the mute image while sound mode is on and the speaker image while it is
        // off.
        rv.setImageViewResource(R.id.widget_alarm,
                isAlarmActive ? R.drawable.mute : R.drawable.speaker);

        int renk = 0xFFFFFFFF;
        int basilanRenk = 0xFFFFB300;
        // Every button is tinted white except the one being animated, which gets the amber pressed
        // colour.
        for (int id : new int[]{R.id.widget_bluetooth, R.id.widget_alarm,
                R.id.widget_refresh, R.id.widget_open_app}) {
            rv.setInt(id, "setColorFilter", id == animateViewId ? basilanRenk : renk);
        }

        // The short school name comes from the preferences file named after the package, and its
        // row is hidden when the name is empty or only spaces. The logo image next to it always
        // renders the fixed text "Pan@kul".
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        String okulKisaAd = sp.getString("okul_kisaad", "").trim();
        rv.setImageViewBitmap(R.id.widget_okul_logo,
                createTextBitmapokulad(context, "Pan@kul", 40));

        if (okulKisaAd.isEmpty()) {
            rv.setViewVisibility(R.id.worker_scholname, View.GONE);
        } else {
            rv.setViewVisibility(R.id.worker_scholname, View.VISIBLE);
            rv.setTextViewText(R.id.worker_scholname, okulKisaAd);
        }

        // The vertical layout is recognised by its resource id and gets text one sp larger than
        // the horizontal one, all multiplied by the user's text scale. At scale 1.2 the lesson
        // line is 15.6 sp horizontally and 16.8 sp vertically.
        boolean dikeyLayout = (layoutRes == R.layout.widget_responsive_ypikey);

        float olcek = WidgetConfigActivity.getYaziOlcek(context);
        rv.setTextViewTextSize(R.id.worker_scholname, TypedValue.COMPLEX_UNIT_SP,
                (dikeyLayout ? 13f : 12f) * olcek);
        rv.setTextViewTextSize(R.id.ders_bilgisi, TypedValue.COMPLEX_UNIT_SP,
                (dikeyLayout ? 14f : 13f) * olcek);
        rv.setTextViewTextSize(R.id.geri_sayim, TypedValue.COMPLEX_UNIT_SP,
                (dikeyLayout ? 12f : 11f) * olcek);

        // The clock scale is applied differently per layout. The vertical layout pads the bitmap
        // into a larger box, with the factor capped so the image is never enlarged; at scale 1 the
        // factor is 0.8. On Android 12+ the horizontal layout resizes its column instead, and
        // older versions pad the bitmap only when shrinking.
        if (sonSaatGorseli != null) {
            float saatOlcek = WidgetConfigActivity.getSaatOlcek(context);
            Bitmap gosterilecek = sonSaatGorseli;
            if (dikeyLayout) {
                float t = Math.min(1f, saatOlcek * 0.8f);
                gosterilecek = bosluklu(sonSaatGorseli, t, t, false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A12+: saat sütununun genişliği ölçeğe göre ayarlanır.
                AndroidCompat.setViewLayoutWidth(rv, SAAT_SUTUN_DP * saatOlcek);
            } else if (saatOlcek < 1f) {
                // Eski yol (A12 öncesi): bitmap sağa dayalı, boşluklu bir kutuya çizilir
                gosterilecek = bosluklu(sonSaatGorseli, saatOlcek, 1f, true);
            }
            rv.setImageViewBitmap(R.id.clock, gosterilecek);
        }

        // Lesson texts are set last, from the values of the last tick.
        rv.setTextViewText(R.id.ders_bilgisi, sonDersBilgisi);
        rv.setTextViewText(R.id.geri_sayim, sonGeriSayim);

        return rv;
    }

    /** Bitmap'i ölçeğe göre büyütülmüş bir kutunun içine sağa dayalı ya da ortalı yerleştirir. */
    private static Bitmap bosluklu(Bitmap kaynak, float olcek, float yukseklikOlcek, boolean saga) {
        // Makes a canvas larger than the source by 1/olcek in width and 1/yukseklikOlcek in
        // height, so the image looks smaller once the view scales it to fit. A 200x100 bitmap with
        // both factors at 0.8 becomes 250x125 and is drawn centred at (25, 12.5). With olcek 0.5,
        // height factor 1 and saga set, it becomes 400x100 and is drawn at x 200. When both
        // factors are at least 1, the source itself is returned.
        if (olcek >= 1f && yukseklikOlcek >= 1f) return kaynak;
        int w = Math.round(kaynak.getWidth() / olcek);
        int h = Math.round(kaynak.getHeight() / yukseklikOlcek);
        Bitmap sonuc = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(sonuc);
        float x = saga ? (w - kaynak.getWidth()) : (w - kaynak.getWidth()) / 2f;
        float y = (h - kaynak.getHeight()) / 2f;
        cnv.drawBitmap(kaynak, x, y, null);
        return sonuc;
    }

    /**
     * Builds an immutable broadcast to this provider for a button; reqCode and action together
     * decide which PendingIntent is reused.
     */
    private PendingIntent yayinIntent(Context ctx, int reqCode, String action) {
        Intent i = new Intent(ctx, WidgetProvider.class);
        i.setAction(action);
        return PendingIntent.getBroadcast(ctx, reqCode, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * While a sound is playing, a tap stops it and turns sound mode off; otherwise the tap only
     * flips the mode. The redraw afterwards updates the icon.
     */
    private void toggleAlarm(Context ctx) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopAlarmSound();
            isAlarmActive = false;
        } else {
            isAlarmActive = !isAlarmActive;
        }
        updateWidgetManually(ctx);
    }

    /**
     * Any playing sound is released first, so two players never overlap. The sound chosen in the
     * "ixvolin_widget" preferences is tried first; MediaPlayer.create returns null when it cannot
     * open it, and then the bundled raw sound is used. Playback loops until it is stopped or the
     * task posted for ALARM_MAX_DURATION_MS runs.
     */
    private void playAlarmSound(Context ctx) {
        stopAlarmSound();
        SharedPreferences ayar = ctx.getSharedPreferences("ixvolin_widget", Context.MODE_PRIVATE);
        String sec = ayar.getString("alarm_uri", null);
        try {
            if (sec != null && !sec.isEmpty()) {
                mediaPlayer = MediaPlayer.create(ctx, Uri.parse(sec));
            }
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(ctx, R.raw.alarm2);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                new Handler(Looper.getMainLooper()).postDelayed(new AlarmStopTask(24, this), ALARM_MAX_DURATION_MS);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Alarm sesi çalınamadı: " + e.getMessage());
        }
    }

    /**
     * Stops and releases the player and clears the field, so a repeat call does nothing.
     */
    private void stopAlarmSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Draws one left-aligned line of text into a bitmap 26 px wider and 40 px taller than its ink
     * bounds. The baseline sits 10 px plus the descent above the bottom edge, 6 px from the left.
     */
    private Bitmap createTextBitmapokulad(Context ctx, String txt, int textSize) {
        Typeface tf = rockSalt(ctx);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.setTypeface(tf);
        p1.setTextSize(textSize);
        p1.setColor(0xFFFFFFFF);
        p1.setTextAlign(Paint.Align.LEFT);

        Rect rBounds = new Rect();
        p1.getTextBounds(txt, 0, txt.length(), rBounds);

        int width = rBounds.width() + 26;
        int height = rBounds.height() + 40;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(bmp);
        cnv.drawText(txt, 6, height - 10 - (int) p1.descent(), p1);
        return bmp;
    }

    // --- Yardımcı metodlar ---

    private String getCurrentDay() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this
        // Sunday-first array. The Turkish names it returns are compared literally in
        // updateWidgetManually.
        String[] days = {"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
        return days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Returns seconds since midnight with the seconds dropped, so every value is a whole minute;
     * 14:37:25 gives 52620. Exact comparisons with lesson times rely on this.
     */
    private int getCurrentSeconds() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60;
    }

    /**
     * Parses the hour and minute of an "HH:mm" or "HH:mm:ss" string into seconds since midnight;
     * "08:30:00" gives 30600. A string without a colon throws.
     */
    private int timeToSeconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
    }

    /**
     * 5400 gives "1 saat 30 dk" and 2700 gives "45 dk"; leftover seconds are discarded.
     */
    private String formatTime(int totalSeconds) {
        int saat = totalSeconds / 3600;
        int dakika = (totalSeconds % 3600) / 60;
        if (saat > 0) return saat + " saat " + dakika + " dk";
        return dakika + " dk";
    }

    /**
     * Keeps the first five characters, so "08:30:00" shows as "08:30".
     */
    private String formatTimeWithoutSeconds(String timeWithSeconds) {
        return timeWithSeconds.substring(0, 5);
    }

    /**
     * Reduces a lesson label to a key for matching rows between the two tables: "3. Ders" and "3.
     * saat" both become "3".
     */
    private String normalizeDersAd(String s) {
        if (s == null) return "";
        return s.trim().toLowerCase()
                .replace(".", "")
                .replace(" ", "")
                .replace("ders", "")
                .replace("saat", "");
    }

    /**
     * Reads a column as text and returns an empty string when the value is null or the column is
     * missing, so one absent column cannot break the whole read.
     */
    private String safeStr(Cursor c, String col) {
        try {
            String v = c.getString(c.getColumnIndexOrThrow(col));
            return v != null ? v : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds 7-column rows for a day. If the lessons table has no rows for the day, the teacher
     * table's rows are used alone. Otherwise each lesson row takes subject, class, room and topic
     * from the teacher row whose normalised name matches, or empty strings if none does. Returns
     * an empty array when neither table has rows.
     */
    private String[][] fetchKisiselDerslerFromSQLite(Context context, String gun) {
        LessonDbHelper dbHelper = new LessonDbHelper(context);
        Cursor lessonCursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT * FROM lessons WHERE ders_gunu = ? ORDER BY ders_bas_s", new String[]{gun});
        if (lessonCursor == null || lessonCursor.getCount() == 0) {
            if (lessonCursor != null) lessonCursor.close();
            Cursor oc = dbHelper.getReadableDatabase().rawQuery(
                    "SELECT * FROM ogretmen_dersleri WHERE gun = ? ORDER BY ders_bas_s", new String[]{gun});
            if (oc == null || oc.getCount() == 0) {
                if (oc != null) oc.close();
                dbHelper.close();
                return new String[0][];
            }
            String[][] result = new String[oc.getCount()][7];
            int i = 0;
            while (oc.moveToNext()) {
                result[i][0] = safeStr(oc, "ders_ad");
                result[i][1] = safeStr(oc, "ders_bas_s");
                result[i][2] = safeStr(oc, "ders_bit_s");
                result[i][3] = safeStr(oc, "dersin_adi");
                result[i][4] = safeStr(oc, "sinif");
                result[i][5] = safeStr(oc, "yer");
                result[i][6] = safeStr(oc, "konu");
                i++;
            }
            oc.close();
            dbHelper.close();
            return result;
        }
        // Teacher rows are indexed by normalised name; when two share a key, the later one (with
        // the later start) wins.
        Map<String, String[]> ogretmenMap = new HashMap<>();
        Cursor oc = dbHelper.getReadableDatabase().rawQuery(
                "SELECT * FROM ogretmen_dersleri WHERE gun = ? ORDER BY ders_bas_s", new String[]{gun});
        if (oc != null) {
            while (oc.moveToNext()) {
                String dersAd = safeStr(oc, "ders_ad");
                ogretmenMap.put(normalizeDersAd(dersAd), new String[]{
                        safeStr(oc, "dersin_adi"),
                        safeStr(oc, "sinif"),
                        safeStr(oc, "yer"),
                        safeStr(oc, "konu")
                });
            }
            oc.close();
        }
        String[][] result = new String[lessonCursor.getCount()][7];
        int i = 0;
        while (lessonCursor.moveToNext()) {
            String dersAdi = safeStr(lessonCursor, "ders_ad");
            result[i][0] = dersAdi;
            result[i][1] = safeStr(lessonCursor, "ders_bas_s");
            result[i][2] = safeStr(lessonCursor, "ders_bit_s");
            String[] og = ogretmenMap.get(normalizeDersAd(dersAdi));
            if (og != null) {
                result[i][3] = og[0];
                result[i][4] = og[1];
                result[i][5] = og[2];
                result[i][6] = og[3];
            } else {
                result[i][3] = "";
                result[i][4] = "";
                result[i][5] = "";
                result[i][6] = "";
            }
            i++;
        }
        lessonCursor.close();
        dbHelper.close();
        return result;
    }

    /**
     * Returns today's lessons ordered by start. Personal rows (7 columns) are used when that
     * option is enabled and rows exist. Otherwise the lessons table gives 3-column rows, or an
     * empty array when the day has none. Callers tell the two formats apart by row length.
     */
    private String[][] fetchDerslerFromSQLite(Context context, String gun) {
        // Kişisel program etkinse önce o okunur; bugün için satır yoksa resmi program kullanılır.
        if (WidgetConfigActivity.isKisiselDersAktif(context)) {
            String[][] kisisel = fetchKisiselDerslerFromSQLite(context, gun);
            if (kisisel.length > 0) return kisisel;
        }
        LessonDbHelper dbHelper = new LessonDbHelper(context);
        Cursor derslerCursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM lessons WHERE ders_gunu = ? ORDER BY ders_bas_s", new String[]{gun});
        if (derslerCursor == null || derslerCursor.getCount() == 0) {
            if (derslerCursor != null) derslerCursor.close();
            dbHelper.close();
            return new String[0][];
        }
        String[][] dersList = new String[derslerCursor.getCount()][3];
        int index = 0;
        while (derslerCursor.moveToNext()) {
            dersList[index][0] = derslerCursor.getString(derslerCursor.getColumnIndexOrThrow("ders_ad"));
            dersList[index][1] = derslerCursor.getString(derslerCursor.getColumnIndexOrThrow("ders_bas_s"));
            dersList[index][2] = derslerCursor.getString(derslerCursor.getColumnIndexOrThrow("ders_bit_s"));
            index++;
        }
        derslerCursor.close();
        dbHelper.close();
        return dersList;
    }

    /**
     * A seven-column row gives "no. subject class·room": name "3", subject "Matematik", class
     * "9-A" and room "Lab 2" give "3. Matematik 9A·Lab2". A three-column row shows only the lesson
     * name.
     */
    private String formatLessonLine(String[] ders) {
        if (ders.length >= 7) {
            String dersAdi = kisaltAd(ders[3]);
            String sinif = kisaltSinif(ders[4]);
            String yer = kisaltYer(ders[5]);
            StringBuilder sb = new StringBuilder(ders[0]);
            sb.append(". ").append(dersAdi);
            if (!sinif.isEmpty() || !yer.isEmpty()) {
                sb.append(" ");
                if (!sinif.isEmpty()) sb.append(sinif);
                if (!yer.isEmpty())
                    sb.append(sinif.isEmpty() ? yer : "\u00B7" + yer);
            }
            return sb.toString();
        }
        return ders[0];
    }

    private String dersSaatiSatiri(String[] ders) {
        return "Ders Saati: " + formatTimeWithoutSeconds(ders[1]) + "-" + formatTimeWithoutSeconds(ders[2]);
    }

    /**
     * Returns the topic with a symbol prefix, trimmed to 47 characters plus "..." when longer than
     * 50. Three-column rows and empty topics give an empty string.
     */
    private String getKonuSatiri(String[] ders) {
        if (ders.length >= 7) {
            String konu = ders[6];
            if (konu != null && !konu.isEmpty()) {
                String ozet = ders[6].length() > 50
                        ? ders[6].substring(0, 47) + "..."
                        : ders[6];
                return "\uD83D\uDCD8 " + ozet;
            }
        }
        return "";
    }

    private String getDersinAdiKisa(String[] ders) {
        if (ders.length >= 7) {
            String dersAdi = ders[3];
            if (dersAdi != null && !dersAdi.isEmpty()) return ders[3];
        }
        return "";
    }

    /**
     * Names up to 12 characters stay as they are. Longer names of several words become their
     * initials, so "Türk Dili ve Edebiyatı" becomes "TDVE"; a single long word is cut to 10
     * characters plus a dot.
     */
    private String kisaltAd(String ad) {
        if (ad == null || ad.isEmpty()) return "";
        ad = ad.trim();
        if (ad.length() <= 12) return ad;
        String[] kelimeler = ad.split("\\s+");
        if (kelimeler.length >= 2) {
            StringBuilder sb = new StringBuilder();
            for (String k : kelimeler)
                if (!k.isEmpty()) sb.append(Character.toUpperCase(k.charAt(0)));
            return sb.length() >= 2 ? sb.toString() : ad.substring(0, 10) + ".";
        }
        return ad.substring(0, 10) + ".";
    }

    private String kisaltSinif(String s) {
        if (s == null) return "";
        return s.replace("-", "").replace(" ", "");
    }

    /**
     * Removes dashes and spaces and keeps at most 8 characters.
     */
    private String kisaltYer(String s) {
        if (s == null) return "";
        s = s.replace("-", "").replace(" ", "");
        return s.length() > 8 ? s.substring(0, 8) : s;
    }

    /**
     * Joins holiday messages one per line, skipping empty ones and any already contained in the
     * text built so far.
     */
    private String tatilYazisi(List<TatilTakvimi.Tatil> tatiller) {
        StringBuilder sb = new StringBuilder();
        for (TatilTakvimi.Tatil t : tatiller) {
            if (t.mesaj != null && !t.mesaj.isEmpty()
                    && sb.indexOf(t.mesaj) < 0) {
                if (sb.length() > 0) sb.append("\n");
                sb.append(t.mesaj);
            }
        }
        return sb.toString();
    }

    /**
     * Loads today's timetable and holiday list and records the day. When
     * TatilTakvimi.bugunBaslayacak returns a positive seconds value, only lessons starting before
     * it are kept; if that would leave none, the full list stays.
     */
    private void gunlukVeriyiYukle(Context context) {
        dersProgrami = fetchDerslerFromSQLite(context, bugun);
        bugun_son = bugun;
        bugunTatiller = TatilTakvimi.bugunku(context, Calendar.getInstance());

        int baslayacak = TatilTakvimi.bugunBaslayacak(bugunTatiller, getCurrentSeconds());

        if (baslayacak > 0 && dersProgrami.length > 0) {
            List<String[]> filtrelenmis = new ArrayList<>();
            for (String[] ders : dersProgrami) {
                if (timeToSeconds(ders[1]) < baslayacak) filtrelenmis.add(ders);
            }
            if (!filtrelenmis.isEmpty())
                dersProgrami = filtrelenmis.toArray(new String[0][]);
        }
    }

    /**
     * Computes the text for this minute, plays the sound if a boundary was reached, renders the
     * clock bitmap and redraws all widgets. Branches are checked in this order: active holiday,
     * weekend, empty timetable, before the first lesson, the minute after the last lesson, then
     * the lesson or break that contains the current time.
     */
    private void updateWidgetManually(Context context) {
        String title = "";
        String detail = "";
        bugun = getCurrentDay();

        int simdikiSaat = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Data are reloaded when the day changes, and also on every call from 06:00 onward.
        if (!bugun.equals(bugun_son) || simdikiSaat >= 6)
            gunlukVeriyiYukle(context);

        List<TatilTakvimi.Tatil> aktifTatiller =
                TatilTakvimi.aktifler(bugunTatiller, getCurrentSeconds());
        boolean playAlarm = false;
        // The weather refresh runs before the line is read, so the line reflects any refresh it
        // made.
        HavaDurumu.gerekirseGuncelle(context);
        String hava = HavaDurumu.satir(context);

        int currentTime = getCurrentSeconds();

        if (!aktifTatiller.isEmpty()) {
            title = aktifTatiller.get(0).ad;
            detail = tatilYazisi(aktifTatiller);
        } else if (bugun.equals("Pazar") || bugun.equals("Cumartesi")) {
            title = "";
            detail = "";
        } else if (dersProgrami.length == 0) {
            title = "Dersler Yükleniyor...";
            detail = "";
        } else {
            int ilkDersBaslangic = timeToSeconds(dersProgrami[0][1]);
            int sonDersBitis = timeToSeconds(dersProgrami[dersProgrami.length - 1][2]);
            boolean dersBasladi = currentTime >= ilkDersBaslangic;
            // "Dersler Bitti" son dersin bitişinden sonraki bir dakika boyunca gösterilir
            boolean dersBitti = currentTime >= sonDersBitis && currentTime < sonDersBitis + 60;

            // Before the first lesson, that lesson is shown, and the countdown appears only within
            // two hours of its start. With a start of 08:30 (30600) at 07:00 (25200), 25200 is
            // past 23400, so "Başlamaya: 1 saat 30 dk" is added.
            if (!dersBasladi) {
                int nextStartTime = timeToSeconds(dersProgrami[0][1]);
                int remaining = nextStartTime - currentTime;
                String[] nextLesson = dersProgrami[0];
                title = formatLessonLine(nextLesson);
                String konu = getKonuSatiri(nextLesson);
                detail = dersSaatiSatiri(nextLesson);
                if (currentTime > (nextStartTime - 2 * 3600))
                    detail += "\nBaşlamaya: " + formatTime(remaining);
                if (!konu.isEmpty()) detail += "\n" + konu;
            } else if (dersBitti) {
                // The last lesson's end minute falls here, so its sound is set here too.
                if (currentTime == sonDersBitis && isAlarmActive) playAlarm = true;
                title = "Dersler Bitti";
                detail = "";
            } else {
                // Walks the lessons in order and stops at the lesson that contains the current
                // time or the break before the next one. Because times are whole minutes, a
                // boundary equals the current time only in its exact minute, so the sound fires
                // once at a lesson's end and once at its start, the first lesson's included.
                boolean currentLessonFound = false;
                for (int i = 0; i < dersProgrami.length; i++) {
                    int startTime = timeToSeconds(dersProgrami[i][1]);
                    int endTime = timeToSeconds(dersProgrami[i][2]);
                    if (currentTime == endTime && isAlarmActive) playAlarm = true;
                    if (currentTime == startTime && isAlarmActive) playAlarm = true;
                    if (currentTime >= startTime && currentTime < endTime) {
                        int remaining = endTime - currentTime;
                        title = formatLessonLine(dersProgrami[i]);
                        detail = dersSaatiSatiri(dersProgrami[i])
                                + "\nKalan Süre: " + formatTime(remaining);
                        String konu = getKonuSatiri(dersProgrami[i]);
                        if (!konu.isEmpty()) detail += "\n" + konu;
                        currentLessonFound = true;
                        break;
                    } else if (i < dersProgrami.length - 1) {
                        int nextStartTime = timeToSeconds(dersProgrami[i + 1][1]);
                        if (currentTime == nextStartTime && isAlarmActive) playAlarm = true;
                        if (currentTime >= endTime && currentTime < nextStartTime) {
                            int remaining = nextStartTime - currentTime;
                            String[] nextLesson = dersProgrami[i + 1];
                            String dersAdi = getDersinAdiKisa(nextLesson);
                            title = (i + 1) + ". Teneffüs → " + dersAdi;
                            detail = dersSaatiSatiri(dersProgrami[i + 1])
                                    + "\nSonraki Derse: " + formatTime(remaining);
                            String konu = getKonuSatiri(nextLesson);
                            if (!konu.isEmpty()) detail += "\n" + konu;
                            currentLessonFound = true;
                            break;
                        }
                    }
                }
                // Outside all lessons and breaks, such as more than one minute after the last
                // lesson, both texts are cleared.
                if (!currentLessonFound) {
                    title = "";
                    detail = "";
                }
            }
        }

        // The sound starts before the widget is redrawn, and only when sound mode was on.
        if (playAlarm) playAlarmSound(context);

        Date date = new java.util.Date();
        // The Turkish locale gives Turkish month and weekday abbreviations in the date line; the
        // formats are created on every call.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", new Locale("tr"));
        DateFormat dateFormat = new SimpleDateFormat("d MMM, EEE", new Locale("tr"));

        // Text sizes are in pixels: 60 for the time, 50 for the date and 40 for the weather.
        sonSaatGorseli = createTextBitmap(
                context,
                timeFormat.format(date),
                dateFormat.format(date),
                hava,
                60,
                50
        );

        sonDersBilgisi = title;
        sonGeriSayim = detail;

        widgetlariCiz(context, 0);
    }

    /**
     * Sends one RemoteViews to every placed instance; when none are placed, nothing is sent.
     */
    private void widgetlariCiz(Context context, int animateViewId) {
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        int[] ids = awm.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        if (ids.length > 0) awm.updateAppWidget(ids, gorunum(context, animateViewId));
    }

    /**
     * On a system update, the day is set and data reloaded before the full update. The tick chain
     * then restarts when the screen is on or sound mode is active.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(LOG_TAG, "onUpdate() çağrıldı! Widget güncelleniyor...");
        bugun = getCurrentDay();
        gunlukVeriyiYukle(context);
        updateWidgetManually(context);
        if (isScreenOn || isAlarmActive) startAlarmManager(context);
    }

    @Override
    public void onEnabled(Context context) {
        // Screen on/off broadcasts reach only receivers registered at runtime, so the receiver is
        // registered on the application context when the first instance is added; a failure is
        // only logged.
        super.onEnabled(context);
        Log.d(LOG_TAG, "Widget etkinleştirildi!");

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            // Burayı applicationContext yaparak kaydediyoruz
            context.getApplicationContext().registerReceiver(screenReceiver, filter);
            isReceiverRegistered = true;
            registeredReceiver = screenReceiver;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Receiver zaten kayıtlı olabilir.");
        }
    }

    @Override
    public void onDisabled(Context context) {
        // When the last instance is removed, the tick chain is cancelled and the screen receiver
        // that onEnabled registered is unregistered.
        super.onDisabled(context);
        Log.d(LOG_TAG, "Widget kaldırıldı!");

        cancelUpdate(context);

        if (registeredReceiver != null) {
            try {
                // Kaydederken ne kullandıysak (applicationContext) buradan da onu kullanmalıyız
                context.getApplicationContext().unregisterReceiver(registeredReceiver);
                registeredReceiver = null;
                isReceiverRegistered = false;
                Log.d(LOG_TAG, "Receiver başarıyla kaldırıldı.");
            } catch (Exception e) {
                Log.e(LOG_TAG, "Receiver zaten kaldırılmış veya hiç eklenmemiş.");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; the custom actions below are checked independently on each broadcast.
        super.onReceive(context, intent);
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // Each tick updates the widget and then schedules the next minute, which keeps the chain
        // alive.
        if (CLOCK_WIDGET_UPDATE.equals(action)) {
            Log.d(LOG_TAG, "Alarm tetiklendi, widget güncelleniyor...");
            updateWidgetManually(context);
            startAlarmManager(context);
        }
        if (ACTION_TOGGLE_ALARM.equals(action)) {
            toggleAlarm(context);
            Log.d(LOG_TAG, "Ses aç kapa Düğmeye Tıklandı, widget güncelleniyor...");
        }
        if ("com.example.ixvolin.ACTION_REFRESH_WIDGET".equals(action)) {
            Log.d(LOG_TAG, "\uD83D\uDD04 Widget yeniden başlatılıyor...");
            // Refresh runs a full update, then briefly highlights the refresh button.
            onUpdate(context, appWidgetManager, widgetIds);
            animateButtonClick(context, R.id.widget_refresh);
        }
        if (ACTION_BT_CONNECT.equals(action)) {
            Log.d(LOG_TAG, "\uD83D\uDD35 Bluetooth bağlantı isteği (profil=arac)");
            // Bağlantı ekranı araç profiliyle açılır.
            Intent bt = new Intent(context, kapi.class);
            bt.putExtra("profil", "arac");
            bt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(bt);
        }
        if ("com.example.ixvolin.ACTION_OPEN_APP".equals(action)) {
            Log.d(LOG_TAG, "\uD83D\uDCF2 Ana uygulama açılıyor...");
            // The button is highlighted before launch; when the package has no launch intent,
            // nothing is started.
            animateButtonClick(context, R.id.widget_open_app);
            android.content.Intent launch = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
