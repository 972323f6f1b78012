/*
 * Robolectric tests drive the widget configuration screen for one fake widget created in setUp.
 * Each test seeds or reads the preferences file named by WidgetConfigActivity.PREFS, opens the
 * activity through ac() with that widget's id, and works its views. ac() must come after any
 * seeding, because the screen loads stored values while it is being set up. tikla() idles the main
 * looper after a click, so posted work, dialogs and broadcasts finish before the assertions run.
 * Saving is checked end to end: the stored keys, the activity result, the update broadcast and the
 * redrawn widget view.
 */
package com.example.ixvolin.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.ixvolin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetConfigActivityTest {
    private Application app;
    private int widget;
    private WidgetConfigActivity ekran;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Allows exact alarms in the shadow alarm manager before any widget code runs.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Registers a WidgetProvider instance with the responsive layout; its id is what ac()
        // passes in and what a save must hand back.
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_responsive);
    }

    private SharedPreferences ayar() {
        // Mode 0 is MODE_PRIVATE; this is the file the screen reads at setup and writes on save.
        return app.getSharedPreferences(WidgetConfigActivity.PREFS, 0);
    }

    private void ac() {
        // Starts the screen the way widget configuration is launched, with the target id in
        // EXTRA_APPWIDGET_ID.
        Intent i = new Intent(app, WidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        // setup() runs the activity through create, start and resume, so the views are already
        // filled from preferences when it returns.
        ekran = Robolectric.buildActivity(WidgetConfigActivity.class, i).setup().get();
    }

    private String yazi(int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    private void tikla(int id) {
        ekran.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settings_loadPreviewSave_broadcastsUpdateAndReturnsWidgetId() {
        // Seeded before ac() so the screen has stored values to load: 40% opacity and 85% clock
        // scale.
        ayar().edit().putInt(WidgetConfigActivity.KEY_BG_ALPHA, 40).putInt(WidgetConfigActivity.KEY_SAAT_OLCEK, 85).commit();
        ac();
        assertEquals("Opaklık: %40", yazi(R.id.alpha_value_text));
        assertEquals("Saat ve tarih: %85", yazi(R.id.saat_olcek_text));
        // Both scale bars fit 70 + 5 × progress: progress 3 gives 85 here, and progress 12 gives
        // 130 below.
        assertEquals(3, ((SeekBar) ekran.findViewById(R.id.saat_olcek_seekbar)).getProgress());

        ((ViewGroup) ekran.findViewById(R.id.color_palette_row)).getChildAt(2).performClick(); // green
        GradientDrawable onizleme = (GradientDrawable) ekran.findViewById(R.id.widget_preview_root).getBackground();
        // Picking a swatch keeps the opacity already loaded, so the preview joins the 40% alpha
        // byte to the chosen colour's RGB.
        assertEquals(0x66107C10, onizleme.getColor().getDefaultColor()); // 40% of 255 = 0x66
        ((SeekBar) ekran.findViewById(R.id.alpha_seekbar)).setProgress(100);
        ((SeekBar) ekran.findViewById(R.id.yazi_olcek_seekbar)).setProgress(12);
        ((Switch) ekran.findViewById(R.id.switch_ders_goster)).setChecked(false);
        assertEquals("Okul adı ve ders yazıları: %130", yazi(R.id.yazi_olcek_text));
        // Turning the switch off hides the lesson area in the preview at once, before anything is
        // saved.
        assertEquals(View.GONE, ekran.findViewById(R.id.preview_ders_alani).getVisibility());

        tikla(R.id.btn_save);
        // The colour is stored fully opaque; opacity is kept separately under KEY_BG_ALPHA, here
        // 100 from the moved seekbar.
        assertEquals(0xFF107C10, ayar().getInt(WidgetConfigActivity.KEY_BG_COLOR, 0));
        assertEquals(100, ayar().getInt(WidgetConfigActivity.KEY_BG_ALPHA, 0));
        assertEquals(130, ayar().getInt(WidgetConfigActivity.KEY_YAZI_OLCEK, 0));
        assertFalse(ayar().getBoolean(WidgetConfigActivity.KEY_SHOW_DERS, true));
        ShadowActivity sonuc = shadowOf(ekran);
        // A save must finish with RESULT_OK and the widget id in the result intent, which is how
        // the widget host learns that configuration succeeded.
        assertTrue(ekran.isFinishing());
        assertEquals(Activity.RESULT_OK, sonuc.getResultCode());
        assertEquals(widget, sonuc.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The first broadcast is an update aimed at this one widget id, and it is what makes the
        // provider redraw.
        Intent yayin = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, yayin.getAction());
        assertArrayEquals(new int[]{widget}, yayin.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        // The widget redrew with the saved colour and without its lesson area.
        View w = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
        ImageView arka = w.findViewById(R.id.widget_bg_image);
        // On the real widget the colour becomes a colour filter on the background image, and 100%
        // opacity becomes image alpha 255.
        assertEquals(0xFF107C10, ((PorterDuffColorFilter) arka.getColorFilter()).getColor());
        assertEquals(255, arka.getImageAlpha());
        assertEquals(View.GONE, w.findViewById(R.id.ders_alani).getVisibility());
    }

    @Test
    public void cancel_keepsResultCanceledAndSavesNothing() {
        ac();
        ((SeekBar) ekran.findViewById(R.id.alpha_seekbar)).setProgress(10);
        tikla(R.id.btn_cancel);
        assertTrue(ekran.isFinishing());
        // RESULT_CANCELED is the default result code of an activity, so this holds whether or not
        // cancel sets a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ekran).getResultCode());
        assertFalse(ayar().contains(WidgetConfigActivity.KEY_BG_ALPHA));
    }

    @Test
    public void bluetoothDevice_pickFromBondedAndClear() {
        // The permission is granted before the adapter is set up, because the screen lists bonded
        // devices.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adaptor = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adaptor).setEnabled(true);
        BluetoothDevice araba = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(araba).setName("Araba");
        // With a single bonded device, item 0 of the picker dialog is this device.
        shadowOf(adaptor).setBondedDevices(Collections.singleton(araba));
        ac();
        assertEquals("Seçili cihaz yok", yazi(R.id.bt_device_name));

        tikla(R.id.btn_pick_bt);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The choice goes to a separate preferences file, under keys ending in the "arac" profile
        // that the widget's Bluetooth button also passes on.
        SharedPreferences kapi = app.getSharedPreferences("ixvolin_kapi", 0);
        assertEquals("00:11:22:AA:BB:CC", kapi.getString("favori_cihaz_mac_arac", null));
        assertEquals("Araba", kapi.getString("favori_cihaz_ad_arac", null));
        assertEquals("Araba", yazi(R.id.bt_device_name));

        tikla(R.id.btn_clear_bt);
        // Clearing removes the MAC key outright, and the label falls back to the placeholder text.
        assertFalse(kapi.contains("favori_cihaz_mac_arac"));
        assertEquals("Seçili cihaz yok", yazi(R.id.bt_device_name));
    }

    @Test
    public void soundPicker_savesPickedSound_cancelledPickKeepsIt_defaultClears() {
        ac();
        tikla(R.id.btn_pick_sound);
        ShadowActivity.IntentForResult secici = shadowOf(ekran).getNextStartedActivityForResult();
        // The sound button starts a document picker for a result, limited to audio MIME types.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, secici.intent.getAction());
        assertArrayEquals(new String[]{"audio/*"}, secici.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri ses = Uri.parse("content://com.android.externalstorage.documents/document/zil.mp3");
        // A successful pick stores the URI string and shows the URI's last path segment as the
        // sound name.
        shadowOf(ekran).receiveResult(secici.intent, Activity.RESULT_OK, new Intent().setData(ses));
        assertEquals(ses.toString(), ayar().getString(WidgetConfigActivity.KEY_ALARM_URI, null));
        assertEquals("zil.mp3", yazi(R.id.alarm_sound_name));

        tikla(R.id.btn_pick_sound);
        secici = shadowOf(ekran).getNextStartedActivityForResult();
        // A cancelled result with no data leaves the earlier choice in place.
        shadowOf(ekran).receiveResult(secici.intent, Activity.RESULT_CANCELED, null);
        assertEquals("zil.mp3", ayar().getString(WidgetConfigActivity.KEY_ALARM_NAME, null));

        tikla(R.id.btn_sound_default);
        // The default button removes the stored URI, and the label returns to the default-sound
        // text.
        assertFalse(ayar().contains(WidgetConfigActivity.KEY_ALARM_URI));
        assertEquals("Varsayılan ses (crackle)", yazi(R.id.alarm_sound_name));
    }
}
