/*
 * Lets the user configure the home-screen widget and writes the choices to the ixvolin_widget
 * SharedPreferences file, which the static getters at the bottom read back. onCreate binds the
 * views, then loads saved values into the controls and into the in-memory state fields, and only
 * after that attaches the listeners. Every slider, switch and swatch change updates those fields
 * and redraws a local preview through applyPreview. Nothing is persisted until Save, which writes
 * all fields, broadcasts an update to every WidgetProvider widget and returns RESULT_OK with the
 * widget id. The alarm sound and the quick-connect Bluetooth device are saved as soon as they are
 * picked, the device in a separate preferences file.
 */
package com.example.ixvolin.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import com.example.ixvolin.GlobalClass;
import com.example.ixvolin.R;

import app.alert.DialogParams;
import app.dialog.DialogBuilder;
import compat.CompatActivity;

import java.util.Set;

public class WidgetConfigActivity extends CompatActivity {

    /**
     * Preferences file shared by this screen's writes and the static getters, so both sides must
     * use the same keys and defaults.
     */
    public static final String PREFS    = "ixvolin_widget";

    // ── Varsayılan değerler ───────────────────────────────────────────────────
    public static final int     DEFAULT_BG_COLOR  = 0xFF1A237E;  // Koyu Navy
    /**
     * Opacity as a percent from 0 to 100; it is turned into an 8-bit alpha only when a color is
     * built.
     */
    public static final int     DEFAULT_BG_ALPHA  = 85;           // %85 opaklık
    public static final boolean DEFAULT_KISISEL_DERS = false;

    /**
     * Scale percent = OLCEK_MIN + progress × OLCEK_ADIM, so progress 0 gives 70% and progress 6
     * gives 100%; loadCurrentSettings applies the inverse mapping.
     */
    private static final int OLCEK_MIN  = 70;   // %70 minimum
    private static final int OLCEK_ADIM = 5;    // 5'er 5'er ilerle

    public static final boolean DEFAULT_SHOW_DERS = true;

    // ── SharedPreferences key'leri ────────────────────────────────────────────
    public static final String KEY_BG_COLOR  = "bg_color";
    public static final String KEY_BG_ALPHA  = "bg_alpha";
    public static final String KEY_SHOW_DERS = "show_ders";
    public static final String KEY_ALARM_URI  = "alarm_uri";
    public static final String KEY_ALARM_NAME = "alarm_name";
    public static final String KEY_KISISEL_DERS  = "kisisel_ders";
    public static final String KEY_SAAT_OLCEK    = "saat_olcek";
    public static final String KEY_YAZI_OLCEK    = "yazi_olcek";

    // Hızlı bağlantı anahtarı
    private static final String KAPI_PREFS       = "ixvolin_kapi";
    private static final String KEY_ARAC_NAME    = "favori_cihaz_ad_arac";
    private static final String KEY_ARAC_MAC     = "favori_cihaz_mac_arac";

    // ── Önceden tanımlı palette (isteğe bağlı hızlı seçim) ───────────────────
    private static final int[] PALETTE = {
            0xFF1A237E,  // Koyu Navy (varsayılan)
            0xFF0078D7,  // Mavi
            0xFF107C10,  // Yeşil
            0xFF5C2D91,  // Mor
            0xFFC50E29,  // Kırmızı
            0xFF1F1F22,  // Koyu nötr
    };

    // ── State ─────────────────────────────────────────────────────────────────
    private int     appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Working copies of the settings: loadCurrentSettings fills them, the listeners change them,
     * and only saveSettings writes them out.
     */
    private int     selectedColor;
    private int     selectedAlpha;
    private boolean showDers;
    private boolean kisiselDers;
    /**
     * Scale percents in steps of 5; loadCurrentSettings replaces these 100 initialisers with the
     * saved values.
     */
    private int saatOlcek = 100;   // yüzde, adım 5
    private int yaziOlcek = 100;

    // ── Views ─────────────────────────────────────────────────────────────────
    private View        previewRoot;
    private View        previewDersAlani;
    private TextView    previewSaat, previewDersAd, previewKalan;
    private TextView alphaValueText;
    private SeekBar alphaSeekBar;
    private SwitchCompat switchDersGoster, switchKisiselDers;
    private LinearLayout colorPalette;
    private TextView alarmSoundName;
    private TextView btDeviceName;   // seçili BT cihazının adı
    private TextView saatOlcekText;
    private TextView yaziOlcekText;
    private SeekBar saatOlcekSeekBar;
    private SeekBar yaziOlcekSeekBar;

    // ── Ses seçici launcher ───────────────────────────────────────────────────
    private final ActivityResultLauncher<String[]> soundPicker =
            registerForActivityResult(
                    new ActivityResultContracts(1),
                    uri -> onSoundPicked((Uri) uri));

    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by Back or Cancel reports RESULT_CANCELED, which makes the
        // widget host drop a widget that is being added; only Save replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_settings);

        Intent intent = getIntent();
        // Without extras, appWidgetId stays INVALID_APPWIDGET_ID and is returned as such on Save.
        if (intent != null && intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        previewRoot      = findViewById(R.id.widget_preview_root);
        previewDersAlani = findViewById(R.id.preview_ders_alani);
        alphaValueText   = findViewById(R.id.alpha_value_text);
        alphaSeekBar     = findViewById(R.id.alpha_seekbar);
        switchDersGoster = findViewById(R.id.switch_ders_goster);
        switchKisiselDers = findViewById(R.id.switch_kisisel_ders);
        colorPalette     = findViewById(R.id.color_palette_row);
        alarmSoundName   = findViewById(R.id.alarm_sound_name);

        saatOlcekText   = findViewById(R.id.saat_olcek_text);
        yaziOlcekText   = findViewById(R.id.yazi_olcek_text);
        saatOlcekSeekBar = findViewById(R.id.saat_olcek_seekbar);
        yaziOlcekSeekBar = findViewById(R.id.yazi_olcek_seekbar);

        // Önizleme view'larını tanımla
        previewSaat   = findViewById(R.id.preview_saat);
        previewDersAd = findViewById(R.id.preview_ders_ad);
        previewKalan  = findViewById(R.id.preview_ders_kalan);

        // Mevcut ses adını göster
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // An empty stored name means no custom sound was picked, so the default label is shown.
        String savedName = prefs.getString(KEY_ALARM_NAME, "");
        alarmSoundName.setText(savedName.isEmpty() ? "Varsayılan ses (crackle)" : savedName);

        // Alarm sesi seç
        findViewById(R.id.btn_pick_sound).setOnClickListener(v ->
                soundPicker.launch(new String[]{"audio/*"}));

        // Varsayılan sese dön
        findViewById(R.id.btn_sound_default).setOnClickListener(v -> {
            // Both keys are removed together so URI and name stay consistent; the change is saved
            // at once, whether the user later saves or cancels.
            prefs.edit()
                    .remove(KEY_ALARM_URI)
                    .remove(KEY_ALARM_NAME)
                    .apply();
            alarmSoundName.setText("Varsayılan ses (crackle)");
        });

        // Bluetooth cihaz seç
        setupBluetoothPicker();

        // Order matters: loading runs before the listeners below are attached, so the setProgress
        // and setChecked calls inside it fire nothing, and in particular the personal-lessons
        // switch cannot force the lesson switch on. It also runs before buildColorPalette so the
        // saved color is highlighted.
        loadCurrentSettings();
        buildColorPalette();

        // ── Opaklık slider ────────────────────────────────────────────────────
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Progress is stored directly as the percent shown in the label, e.g. 85 gives
                // "Opaklık: %85".
                selectedAlpha = progress;
                alphaValueText.setText("Opaklık: %" + progress);
                applyPreview();
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });

        // Saat boyutu slider
        saatOlcekSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Converts slider steps to a percent, e.g. progress 3 gives 70 + 15 = 85.
                saatOlcek = OLCEK_MIN + (progress * OLCEK_ADIM);
                applyPreview();
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });

        // Yazı boyutu slider
        yaziOlcekSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                yaziOlcek = OLCEK_MIN + (progress * OLCEK_ADIM);
                applyPreview();
            }
            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });

        // ── Ders göster toggle ────────────────────────────────────────────────
        switchDersGoster.setOnCheckedChangeListener((btn, isChecked) -> {
            showDers = isChecked;
            applyPreview();
        });

        // ── Kişisel ders toggle (açılınca dersleri de gösterir) ──────────────
        switchKisiselDers.setOnCheckedChangeListener((btn, isChecked) -> {
            kisiselDers = isChecked;
            // Turning personal lessons on also turns lesson display on; setChecked fires that
            // switch's listener, which updates showDers and the preview. Turning personal lessons
            // off leaves lesson display unchanged.
            if (isChecked && !switchDersGoster.isChecked()) {
                switchDersGoster.setChecked(true);
            }
        });

        // ── Kaydet ve İptal ───────────────────────────────────────────────────
        Button btnSave   = findViewById(R.id.btn_save);
        Button btnCancel = findViewById(R.id.btn_cancel);

        // Save order: persist the fields, then broadcast the update so the widgets read the new
        // values, then return the widget id with RESULT_OK.
        btnSave.setOnClickListener(v -> {
            saveSettings();
            refreshAllWidgets();
            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, result);
            finish();
        });

        // Finishing here keeps the RESULT_CANCELED set in onCreate, and none of the slider, switch
        // or color changes are written.
        btnCancel.setOnClickListener(v -> finish());
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Bluetooth cihaz seçici
    // ─────────────────────────────────────────────────────────────────────────

    @SuppressLint("MissingPermission")
    private void setupBluetoothPicker() {
        // The name view must be found before refreshBtName uses it on the next line.
        btDeviceName = findViewById(R.id.bt_device_name);
        refreshBtName();

        findViewById(R.id.btn_pick_bt).setOnClickListener(v -> showBondedDevicesDialog());
        // Clearing removes both MAC and name, so refreshBtName falls back to its no-device label.
        findViewById(R.id.btn_clear_bt).setOnClickListener(v -> {
            getSharedPreferences(KAPI_PREFS, MODE_PRIVATE)
                    .edit()
                    .remove(KEY_ARAC_MAC)
                    .remove(KEY_ARAC_NAME)
                    .apply();
            refreshBtName();
        });
    }

    @SuppressLint("MissingPermission")
    private void showBondedDevicesDialog() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter (a device without Bluetooth) or with the adapter off, no devices are
        // listed and only a toast is shown.
        if (btAdapter == null || !btAdapter.isEnabled()) {
            Toast.makeText(this, "Önce Bluetooth'u açın", Toast.LENGTH_SHORT).show();
            return;
        }

        // Bluetooth calls can throw SecurityException when the permission is missing; the catch
        // below turns that into a toast instead of a crash.
        try {
            Set<BluetoothDevice> bonded = btAdapter.getBondedDevices();
            if (bonded.isEmpty()) {
                Toast.makeText(this,
                        "Eşleşmiş cihaz yok — önce telefonun BT ayarlarından eşleştirin",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // names and macs are parallel arrays filled in the set's iteration order, so one
            // dialog index selects matching entries in both.
            String[] names   = new String[bonded.size()];
            String[] macs    = new String[bonded.size()];
            int idx = 0;
            for (BluetoothDevice d : bonded) {
                // Each dialog row shows the name and the address on two lines; the listener splits
                // on the newline to get the name back.
                names[idx] = d.getName() + "\n" + d.getAddress();
                macs[idx]  = d.getAddress();
                idx++;
            }

            DialogBuilder builder = new DialogBuilder(this);
            DialogParams params = (DialogParams) builder.params;
            params.title = "Hızlı Bağlantı Cihazı Seçin";
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                // which is the tapped row and indexes both arrays; the name part before the
                // newline and the MAC are saved at once, then the label is refreshed.
                String selectedName = names[which].split("\n")[0];
                getSharedPreferences(KAPI_PREFS, MODE_PRIVATE)
                        .edit()
                        .putString(KEY_ARAC_MAC, macs[which])
                        .putString(KEY_ARAC_NAME, selectedName)
                        .apply();
                refreshBtName();
            };
            params.items = names;
            params.itemsListener = listener;
            params.negativeText = "İptal";
            params.negativeListener = null;
            builder.create().show();

        } catch (SecurityException e) {
            Toast.makeText(this, "Bluetooth izni gerekli", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshBtName() {
        String name = getSharedPreferences(KAPI_PREFS, MODE_PRIVATE)
                .getString(KEY_ARAC_NAME, "");
        // An empty name, including the one left after clearing, shows the no-device label.
        btDeviceName.setText(name.isEmpty() ? "Seçili cihaz yok" : name);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Renk paleti
    // ─────────────────────────────────────────────────────────────────────────

    private void buildColorPalette() {
        // Old swatches are removed first, so this can run again after each selection without
        // duplicating the row.
        colorPalette.removeAllViews();
        // 52 dp and 4 dp are converted to pixels; at density 2.0 this gives 104 px swatches with 8
        // px margins.
        int size   = (int)(52 * getResources().getDisplayMetrics().density);
        int margin = (int)(4  * getResources().getDisplayMetrics().density);

        for (int color : PALETTE) {
            View swatch = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(lp);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(color);
            // The selected swatch gets a 3 dp opaque white ring and the rest a faint 1 px one.
            // Matching compares the full int, so a saved color that is not in PALETTE highlights
            // no swatch.
            gd.setStroke(
                    color == selectedColor
                            ? (int)(3 * getResources().getDisplayMetrics().density)
                            : 1,
                    color == selectedColor ? 0xFFFFFFFF : 0x44FFFFFF);
            swatch.setBackground(gd);

            // Each lambda captures its own color; a click rebuilds the whole row to move the
            // highlight, then refreshes the preview.
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                buildColorPalette();
                applyPreview();
            });

            colorPalette.addView(swatch);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Önizleme ve Boyut Ayarları
    // ─────────────────────────────────────────────────────────────────────────

    private void applyPreview() {
        // Converts the percent to an 8-bit alpha in the top byte, replacing any alpha in
        // selectedColor. For example, 85 gives 85*255/100 = 216 = 0xD8 with integer division, so
        // 0xFF1A237E becomes 0xD81A237E.
        int alpha   = (selectedAlpha * 255 / 100) << 24;
        int bgColor = alpha | (selectedColor & 0x00FFFFFF);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(bgColor);
        // The corner radius is 18 dp converted to pixels, while the stroke width of 1 is in raw
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        gd.setCornerRadius(18 * density);
        gd.setStroke(1, 0x33FFFFFF);
        previewRoot.setBackground(gd);

        // GONE rather than INVISIBLE, so the preview gives up the lesson area's space when lessons
        // are hidden.
        previewDersAlani.setVisibility(showDers ? View.VISIBLE : View.GONE);

        // Etiketlerdeki yüzdeyi anlık güncelle
        saatOlcekText.setText("Saat ve tarih: %" + saatOlcek);
        yaziOlcekText.setText("Okul adı ve ders yazıları: %" + yaziOlcek);

        // Önizleme metinlerine çarpanı uygula
        previewSaat.setTextSize(22f * saatOlcek / 100f);
        previewDersAd.setTextSize(15f * yaziOlcek / 100f);
        previewKalan.setTextSize(13f * yaziOlcek / 100f);
    }
    // ─────────────────────────────────────────────────────────────────────────
    // Ayar yükleme / kaydetme
    // ─────────────────────────────────────────────────────────────────────────

    private void loadCurrentSettings() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Missing keys fall back to the DEFAULT_ constants and to 100% scales, the same defaults
        // the static getters use.
        selectedColor     = prefs.getInt(KEY_BG_COLOR,  DEFAULT_BG_COLOR);
        selectedAlpha     = prefs.getInt(KEY_BG_ALPHA,  DEFAULT_BG_ALPHA);
        showDers          = prefs.getBoolean(KEY_SHOW_DERS, DEFAULT_SHOW_DERS);
        kisiselDers       = prefs.getBoolean(KEY_KISISEL_DERS, DEFAULT_KISISEL_DERS);
        saatOlcek         = prefs.getInt(KEY_SAAT_OLCEK, 100);
        yaziOlcek         = prefs.getInt(KEY_YAZI_OLCEK, 100);

        alphaSeekBar.setProgress(selectedAlpha);
        alphaValueText.setText("Opaklık: %" + selectedAlpha);
        switchDersGoster.setChecked(showDers);
        switchKisiselDers.setChecked(kisiselDers);
        // Inverse of the slider mapping, e.g. 85 gives (85 - 70) / 5 = 3.
        saatOlcekSeekBar.setProgress((saatOlcek - OLCEK_MIN) / OLCEK_ADIM);
        yaziOlcekSeekBar.setProgress((yaziOlcek - OLCEK_MIN) / OLCEK_ADIM);

        // Draws the preview once here, because no listener has run yet to do it.
        applyPreview();
    }

    private void saveSettings() {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the widget refresh sent right after reads the new values in this process.
        getSharedPreferences(PREFS, MODE_PRIVATE)
                .edit()
                .putInt(KEY_BG_COLOR,   selectedColor)
                .putInt(KEY_BG_ALPHA,   selectedAlpha)
                .putBoolean(KEY_SHOW_DERS, showDers)
                .putBoolean(KEY_KISISEL_DERS, kisiselDers)
                .putInt(KEY_SAAT_OLCEK, saatOlcek)
                .putInt(KEY_YAZI_OLCEK, yaziOlcek)
                .apply();

        // The lesson sync runs only when personal lessons are enabled and the application object
        // is a GlobalClass.
        if (kisiselDers && getApplication() instanceof GlobalClass) {
            ((GlobalClass) getApplication()).syncOgretmenDersleri();
        }
    }

    private void refreshAllWidgets() {
        // Sends an explicit broadcast to WidgetProvider with every current id of that provider,
        // not just appWidgetId, so all instances redraw with the shared settings.
        Intent refreshIntent = new Intent(this, WidgetProvider.class);
        refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(new ComponentName(this, WidgetProvider.class));
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(refreshIntent);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Ses seçici callback
    // ─────────────────────────────────────────────────────────────────────────

    /** Static form of the launcher callback, called by SwitchingCallback. */
    public static void onSoundPicked(WidgetConfigActivity a, Uri u) {
        a.onSoundPicked(u);
    }

    private void onSoundPicked(Uri uri) {
        // Receives the result of the soundPicker launcher; a null Uri means nothing was chosen,
        // and the stored sound is kept.
        if (uri == null) return;
        // A persistable read grant keeps the URI usable across restarts. Failures, such as a URI
        // without a persistable grant, are ignored and the URI is saved anyway.
        try {
            getContentResolver().takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception ignored) {}

        // The URI string and its display name are stored together, so the label shown on the next
        // visit matches the saved sound.
        String name = queryDisplayName(uri);
        getSharedPreferences(PREFS, MODE_PRIVATE)
                .edit()
                .putString(KEY_ALARM_URI,  uri.toString())
                .putString(KEY_ALARM_NAME, name)
                .apply();
        alarmSoundName.setText(name);
    }

    private String queryDisplayName(Uri uri) {
        // Asks the provider for the display-name column; try-with-resources closes the cursor and
        // tolerates a null one.
        try (Cursor cursor = getContentResolver().query(
                uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {}
        // If the query gives no row or fails, falls back to the last path segment, then to a fixed
        // label.
        return uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "Seçili ses";    }

    // ─────────────────────────────────────────────────────────────────────────
    // Dış erişim
    // ─────────────────────────────────────────────────────────────────────────

    /** Widget'ın arka plan rengini ARGB int olarak döner */
    public static int getBgColorArgb(Context context) {
        // Uses the same alpha formula as applyPreview, so the widget matches the preview; with the
        // defaults the result is 0xD81A237E.
        SharedPreferences p = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        int color = p.getInt(KEY_BG_COLOR, DEFAULT_BG_COLOR);
        int alpha = (p.getInt(KEY_BG_ALPHA, DEFAULT_BG_ALPHA) * 255 / 100) << 24;
        return alpha | (color & 0x00FFFFFF);
    }

    /** Dersleri göster/gizle ayarını döner */
    public static boolean isDersGosterilsin(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE)
                .getBoolean(KEY_SHOW_DERS, DEFAULT_SHOW_DERS);
    }

    /** Widget'a özel öğretmen dersleri override'ının aktif olup olmadığını döner */
    public static boolean isKisiselDersAktif(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE)
                .getBoolean(KEY_KISISEL_DERS, DEFAULT_KISISEL_DERS);
    }

    /** Saat/tarih boyut çarpanını döner */
    public static float getSaatOlcek(Context context) {
        // Returns the stored percent as a factor, e.g. 85 becomes 0.85f; when the value is unset
        // the result is 1.0f.
        int v = context.getSharedPreferences(PREFS, MODE_PRIVATE)
                .getInt(KEY_SAAT_OLCEK, 100);
        return v / 100f;
    }

    /** Yazı boyut çarpanını döner */
    public static float getYaziOlcek(Context context) {
        // Same conversion as getSaatOlcek, applied to the text-size percent.
        int v = context.getSharedPreferences(PREFS, MODE_PRIVATE)
                .getInt(KEY_YAZI_OLCEK, 100);
        return v / 100f;
    }
}
