/*
 * The app's one SQLite file. It holds the school's lesson hours (lessons), its holidays (tatiller)
 * and the teacher's personal lessons (ogretmen_dersleri). The syncs write through this class;
 * the widget reads the same file as LessonDbHelper and TatilVeritabani, which only subclass it.
 * New values always go in as parameters.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.ixvolin.api.DersSaat;
import com.example.ixvolin.api.OgretmenDersi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ixvolin.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lessons (id INTEGER PRIMARY KEY AUTOINCREMENT, ders_ad TEXT, "
                + "ders_bas_s TEXT, ders_bit_s TEXT, ders_gunu TEXT, updated_at TEXT)");
        db.execSQL("CREATE TABLE tatiller (id INTEGER PRIMARY KEY AUTOINCREMENT, ad TEXT, mesaj TEXT, "
                + "bas_tarih TEXT, bit_tarih TEXT, bas_saat TEXT)");
        db.execSQL("CREATE TABLE ogretmen_dersleri (id INTEGER PRIMARY KEY AUTOINCREMENT, ders_ad TEXT, "
                + "sinif TEXT, ders_bas_s TEXT, ders_bit_s TEXT, gun TEXT, yer TEXT, konu TEXT, "
                + "aciklama TEXT, dersin_adi TEXT)");
    }

    // Tablolar yeniden kurulur; last_updated da silinir ki ders saatleri baştan çekilsin
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS lessons");
        db.execSQL("DROP TABLE IF EXISTS tatiller");
        db.execSQL("DROP TABLE IF EXISTS ogretmen_dersleri");
        onCreate(db);
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().remove("last_updated").apply();
    }

    /**
     * Replaces the stored lesson hours of each listed day and lesson name, in one transaction: the
     * server sends only rows changed since last_updated, so other days' rows are kept. An empty
     * list means nothing changed.
     */
    public void updateDersSaatleri(List<DersSaat> dersler) {
        if (dersler.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (DersSaat d : dersler) {
                db.delete("lessons", "ders_gunu = ? AND ders_ad = ?", new String[]{d.getDersGunu(), d.getDersAd()});
                ContentValues v = new ContentValues();
                v.put("ders_ad", d.getDersAd());
                v.put("ders_bas_s", d.getDersBaslangic());
                v.put("ders_bit_s", d.getDersBitis());
                v.put("ders_gunu", d.getDersGunu());
                v.put("updated_at", d.getUpdatedAt());
                db.insert("lessons", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces every stored holiday; a missing or null field is stored as NULL. */
    public void saveTatiller(JSONArray tatiller) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("tatiller", null, null);
            for (int i = 0; i < tatiller.length(); i++) {
                JSONObject t = tatiller.getJSONObject(i);
                ContentValues v = new ContentValues();
                for (String alan : new String[]{"ad", "mesaj", "bas_tarih", "bit_tarih", "bas_saat"}) {
                    v.put(alan, t.isNull(alan) ? null : t.getString(alan));
                }
                db.insert("tatiller", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the teacher's personal lessons; an empty list clears them. */
    public void saveOgretmenDersleri(List<OgretmenDersi> dersler) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("ogretmen_dersleri", null, null);
            for (OgretmenDersi d : dersler) {
                ContentValues v = new ContentValues();
                v.put("ders_ad", d.getDersAd());
                v.put("sinif", d.getSinif());
                v.put("ders_bas_s", d.getDersBasS());
                v.put("ders_bit_s", d.getDersBitS());
                v.put("gun", d.getGun());
                v.put("yer", d.getYer());
                v.put("konu", d.getKonu());
                v.put("aciklama", d.getAciklama());
                v.put("dersin_adi", d.getDersinAdi());
                db.insert("ogretmen_dersleri", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
