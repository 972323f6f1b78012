/*
 * Builds the list of holidays in effect on a given date by merging rows from the tatiller table
 * with a fixed set of month/day national holidays, letting a table row suppress an embedded
 * holiday of the same name. bugunku produces the sorted list for a date. aktifler and
 * bugunBaslayacak then split that list by a second-of-day value into holidays already under way
 * and the next start time, which matters only for entries that begin partway through the day.
 */
package com.example.ixvolin.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import veritabani.TatilVeritabani;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Bugünkü tatiller: önce "tatiller" tablosu, ardından gömülü millî bayramlar
 * (tabloda aynı adla kayıt varsa o geçerlidir; yinelenmesin diye).
 */
public final class TatilTakvimi {

    private static final String TAG = "TatilTakvimi";

    // {ay, gün, başlangıç saniyesi, ad, mesaj}
    // Cumhuriyet Bayramı arifesi 13:00'ten (46800 sn) itibaren geçerlidir.
    private static final Object[][] MILLI_BAYRAMLAR = {
            {1, 1, 0, "Yılbaşı", "Mutlu yıllar! 🎉"},
            {4, 23, 0, "23 Nisan", "23 Nisan Ulusal Egemenlik ve Çocuk Bayramımız kutlu olsun! 🇹🇷"},
            {5, 1, 0, "1 Mayıs", "1 Mayıs Emek ve Dayanışma Günü kutlu olsun!"},
            {5, 19, 0, "19 Mayıs", "19 Mayıs Atatürk'ü Anma, Gençlik ve Spor Bayramımız kutlu olsun! 🇹🇷"},
            {7, 15, 0, "15 Temmuz", "15 Temmuz Demokrasi ve Milî Birlik Günü — şehitlerimizi rahmetle anıyoruz."},
            {8, 30, 0, "Zafer Bayramı", "30 Ağustos Zafer Bayramımız kutlu olsun! 🇹🇷"},
            {10, 28, 46800, "Cumhuriyet Bayramı Arifesi", "Cumhuriyet Bayramımız kutlu olsun! 🇹🇷"},
            {10, 29, 0, "Cumhuriyet Bayramı", "29 Ekim Cumhuriyet Bayramımız kutlu olsun! 🇹🇷"},
    };

    private TatilTakvimi() {
    }

    public static final class Tatil {
        public final String ad;
        public final String mesaj;
        /** O gün bu saniyeden önce tatil aktif sayılmaz (0 = gün başından). */
        public final int basSaniye;
        /** Tatilin toplam gün sayısı (1 = tek gün). Yalnızca sıralama içindir. */
        final int gunSayisi;
        /**
         * True for embedded entries; used only so table rows sort ahead of an embedded holiday of
         * the same length.
         */
        final boolean gomulu;

        public Tatil(String ad, String mesaj, int basSaniye, int gunSayisi, boolean gomulu) {
            this.ad = ad;
            this.mesaj = mesaj;
            this.basSaniye = basSaniye;
            this.gunSayisi = gunSayisi;
            this.gomulu = gomulu;
        }

        /**
         * Example: basSaniye 46800 with girisSaniye 45000 gives false; at 46800 it is already
         * true.
         */
        public boolean aktif(int girisSaniye) {
            return girisSaniye >= basSaniye;
        }
    }

    /** Verilen saniyede başlamış olan tatiller. */
    public static List<Tatil> aktifler(List<Tatil> bugunku, int girisSaniye) {
        // Keeps the sorted order produced by bugunku.
        List<Tatil> aktif = new ArrayList<>();
        for (Tatil t : bugunku) {
            if (t.aktif(girisSaniye)) {
                aktif.add(t);
            }
        }
        return aktif;
    }

    /** Henüz başlamamış en erken tatilin başlangıç saniyesi (yoksa -1). */
    public static int bugunBaslayacak(List<Tatil> bugunku, int girisSaniye) {
        // Example: start seconds 0 and 46800 checked at second 40000 give 46800; once every entry
        // is active the result stays -1.
        int en = -1;
        for (Tatil t : bugunku) {
            if (!t.aktif(girisSaniye) && (en < 0 || t.basSaniye < en)) {
                en = t.basSaniye;
            }
        }
        return en;
    }

    public static List<Tatil> bugunku(Context ctx, Calendar tarih) {
        // Locale.US keeps ASCII digits; as yyyy-MM-dd strings, comparison in the query follows
        // date order, provided the table stores the same format.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String bugun = fmt.format(tarih.getTime());
        List<Tatil> sonuc = new ArrayList<>();

        TatilVeritabani db = new TatilVeritabani(ctx);
        try {
            SQLiteDatabase ro = db.getReadableDatabase();
            // Selects every range that contains today, inclusive at both ends.
            Cursor c = ro.rawQuery(
                    "SELECT * FROM tatiller WHERE bas_tarih <= ? AND bit_tarih >= ?",
                    new String[]{bugun, bugun});
            try {
                while (c.moveToNext()) {
                    String bas = c.getString(c.getColumnIndexOrThrow("bas_tarih"));
                    String bit = c.getString(c.getColumnIndexOrThrow("bit_tarih"));
                    String bassaat = c.getString(c.getColumnIndexOrThrow("bas_saat"));
                    // A start time applies only on a range's first day and only if it has at least
                    // the HH:mm length; later days and missing times start at second 0.
                    int sn = (bugun.equals(bas) && bassaat != null && bassaat.length() >= 5)
                            ? saniye(bassaat) : 0;
                    sonuc.add(new Tatil(
                            c.getString(c.getColumnIndexOrThrow("ad")),
                            c.getString(c.getColumnIndexOrThrow("mesaj")),
                            sn, gunFarki(fmt, bas, bit) + 1, false));
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Tatil tablosu okunamadı: " + e.getMessage());
        } finally {
            db.close();
        }

        // Gömülü ay/gün bayramlar — aynı adla zaten vardıysa okulun kaydı geçerlidir
        int ay = tarih.get(Calendar.MONTH) + 1;
        int gun = tarih.get(Calendar.DAY_OF_MONTH);
        for (Object[] b : MILLI_BAYRAMLAR) {
            if ((int) b[0] != ay || (int) b[1] != gun) {
                continue;
            }
            String ad = (String) b[3];
            // Names match case-insensitively, so a school entry with the same name in other casing
            // still replaces the embedded one.
            if (!adVar(sonuc, ad)) {
                String mesaj = (String) b[4];
                if (ay == 10 && gun == 29) {
                    // The age shown is the calendar year minus 1923.
                    mesaj += "\nCumhuriyetimiz " + (tarih.get(Calendar.YEAR) - 1923) + " yaşında";
                }
                sonuc.add(new Tatil(ad, mesaj, (int) b[2], 1, true));
            }
        }
        // Shorter spans come first, and on equal length table rows precede embedded ones;
        // Collections.sort is stable, so other ties keep insertion order.
        Collections.sort(sonuc, TatilTakvimi::siralamaKarsilastir);
        return sonuc;
    }

    private static int siralamaKarsilastir(Tatil a, Tatil b) {
        if (a.gunSayisi != b.gunSayisi) {
            return Integer.compare(a.gunSayisi, b.gunSayisi);
        }
        return Boolean.compare(a.gomulu, b.gomulu);
    }

    private static boolean adVar(List<Tatil> liste, String ad) {
        for (Tatil t : liste) {
            if (t.ad != null && t.ad.equalsIgnoreCase(ad)) {
                return true;
            }
        }
        return false;
    }

    private static int gunFarki(SimpleDateFormat fmt, String bas, String bit) {
        try {
            long ms = fmt.parse(bit).getTime() - fmt.parse(bas).getTime();
            // Rounding absorbs 23- or 25-hour days around clock changes; a null or unparseable
            // date yields 0, so the holiday counts as one day.
            return (int) Math.round(ms / 86_400_000.0);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static int saniye(String saat) {
        String[] p = saat.split(":");
        // Anything after the minutes is ignored, so "13:00" gives 46800; a time not in hour:minute
        // form counts as a missing one (second 0), so the rows after it are still read.
        try {
            return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
