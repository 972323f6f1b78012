/*
 * Drives ScannedBarcodeActivity under Robolectric against OkulSunucusu, which is started before
 * each test, and enters a student number in one of three ways: typing it into codeInput, scanning
 * a CODE_128 image named by the "ixvolin.kamera" system property, or passing JSON straight to
 * ControlResponseListener. Each test opens the screen with a "Key" extra of "giris" or "cikis". It
 * then reads infoText (its text, colour and size spans), codeInput, lastCode and the switch
 * labels. Lookups are answered on Volley's threads, so await alternates idling the main looper
 * with short sleeps until the expected text appears.
 */
package com.example.ixvolin.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.SurfaceHolder;

import app.ixvolin.callbacks.ControlResponseListener;

import com.android.volley.NetworkDispatcher;

import com.example.ixvolin.R;
import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * Robolectric's application, used to build the intents, grant the camera permission and read
     * the "panokul" preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The asserted answers, such as "Ali Veli" for 12345678901 and "Zeynep Kaya" for
        // 10987654321, come from this server, so it must be running before any screen is opened.
        server.OkulSunucusu.start();
        // The property is cleared both here and in tearDown, so a camera image set by one test
        // cannot reach the next, even when that test fails part way.
        System.clearProperty("ixvolin.kamera");
    }

    @After
    public void tearDown() {
        System.clearProperty("ixvolin.kamera");
    }

    private ScannedBarcodeActivity open(String key) {
        Intent intent = new Intent(app, ScannedBarcodeActivity.class).putExtra("Key", key);
        // setup() runs create, start, postCreate, resume and visible, so the views and the
        // listeners the tests use already exist when the activity is returned.
        return Robolectric.buildActivity(ScannedBarcodeActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the info text holds {@code part} (Volley answers on its own threads). */
    private static CharSequence await(ScannedBarcodeActivity a, String part) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, about 10 s plus idling time; the text is
        // checked before each round, so text that is already there costs nothing.
        for (int i = 0; i < 500 && !a.infoText.getText().toString().contains(part); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The current text is the failure message, so a timeout shows what appeared instead of the
        // expected part.
        assertTrue(a.infoText.getText().toString(), a.infoText.getText().toString().contains(part));
        return a.infoText.getText();
    }

    private static long volleyThreads() {
        // Counts live Volley NetworkDispatcher threads; comparing the count before and after a
        // lookup tells whether the request queue made for that lookup was stopped.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void typedNumberShowsTheStudentAndResetsAfterThreeSeconds() throws Exception {
        ScannedBarcodeActivity a = open("giris");
        // Baseline taken before the number is typed, so threads left by earlier work in the JVM do
        // not count against this lookup.
        long threads = volleyThreads();
        a.codeInput.setText("12345678901");

        CharSequence shown = await(a, "Ali Veli giriş kaydedildi");
        // Allows the dispatcher threads up to 100 × 20 ms = 2 s to end after the answer has been
        // shown.
        for (int i = 0; i < 100 && volleyThreads() > threads; i++) {
            Thread.sleep(20);
        }
        assertTrue("the lookup's queue stops", volleyThreads() <= threads);
        // Expected layout: the name, then class and number separated by "  ·  ", then the server's
        // message, one per line.
        assertEquals("Ali Veli\n9-A  ·  No 101\nAli Veli giriş kaydedildi", shown.toString());
        assertEquals(Color.GREEN, a.infoText.getCurrentTextColor());
        // The first RelativeSizeSpan must cover exactly the middle line, scaled to 0.7, so the
        // name and the message keep full size.
        RelativeSizeSpan span = ((Spanned) shown).getSpans(0, shown.length(), RelativeSizeSpan.class)[0];
        assertEquals(0.7f, span.getSizeChange(), 0f);
        assertEquals("9-A  ·  No 101", shown.subSequence(((Spanned) shown).getSpanStart(span), ((Spanned) shown).getSpanEnd(span)).toString());
        assertNotNull(a.logoView.getDrawable());

        // Moving the main looper's clock forward by 3 s runs the delayed reset, which restores the
        // alignment hint string, turns the text white and empties the input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(a.getString(R.string.citeleyicleri_hizala), a.infoText.getText().toString());
        assertEquals(Color.WHITE, a.infoText.getCurrentTextColor());
        assertEquals("", a.codeInput.getText().toString());
    }

    @Test
    public void barcodeSeenByTheCameraIsCheckedOnceThePermissionIsGranted() throws Exception {
        // BitMatrix has no bitmap form, so the 400×120 CODE_128 matrix is copied pixel by pixel,
        // black for set modules and white for the rest.
        BitMatrix m = new MultiFormatWriter().encode("10987654321", BarcodeFormat.CODE_128, 400, 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Written as a lossless PNG to a temp file removed when the JVM exits; its path in the
        // property is the image the test expects the camera path to scan.
        File png = File.createTempFile("barkod", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("ixvolin.kamera", png.getPath());

        // Opening keeps the detector onCreate built; a pause and resume build one new pair, with one
        // surface callback throughout, and that camera scans.
        ActivityController<ScannedBarcodeActivity> screen = Robolectric.buildActivity(ScannedBarcodeActivity.class,
                new Intent(app, ScannedBarcodeActivity.class).putExtra("Key", "giris")).create();
        ScannedBarcodeActivity a = screen.get();
        // Kept as the detector that onCreate built, for the identity checks after the first resume
        // and after the pause.
        BarcodeDetector ilk = a.detector;
        screen.start().resume().visible();
        assertSame(ilk, a.detector);
        screen.pause().resume();
        assertNotSame(ilk, a.detector);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(a.surfaceView).getFakeSurfaceHolder();
        // Exactly one surface callback after the pause and resume means resuming did not register
        // a second one, which would scan the image twice.
        assertEquals(1, holder.getCallbacks().size());
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            // Without the camera permission, surfaceCreated is expected to request it with code
            // 201 and to leave the input empty.
            c.surfaceCreated(holder);
        }
        assertEquals(201, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("", a.codeInput.getText().toString());

        // After the grant the same callback is fired again; this time the image is decoded,
        // written into codeInput and looked up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        await(a, "Zeynep Kaya giriş kaydedildi");
        assertEquals("10987654321", a.codeInput.getText().toString());
        assertEquals("10987654321", a.lastCode);
    }

    @Test
    public void onlyExactlyElevenCharactersSendAndAnUnknownNumberShowsRed() throws Exception {
        ScannedBarcodeActivity a = open("giris");
        // A one-element array, because the lambda may only capture an effectively final local yet
        // must count.
        int[] sent = {0};
        // Replacing the editor action listener counts sends: setting the text must fire an editor
        // action only when the text is exactly 11 characters long.
        a.codeInput.setOnEditorActionListener((v, action, e) -> {
            sent[0]++;
            return true;
        });
        // Ten and twelve ones send nothing; the eleven ones on the next step send exactly once,
        // and the server answers that number with the red "not found" text.
        a.codeInput.setText("1111111111");
        a.codeInput.setText("111111111111");
        assertEquals(0, sent[0]);
        a.codeInput.setText("11111111111");
        assertEquals(1, sent[0]);

        assertEquals("Öğrenci bulunamadı", await(a, "bulunamadı").toString());
        assertEquals(Color.RED, a.infoText.getCurrentTextColor());
    }

    @Test
    public void noStudentAndYokMessagesShowRed() {
        ScannedBarcodeActivity a = open("giris");
        // JSON is handed straight to the listener with no network: a success status alone does not
        // make the text green, since this message is shown in red.
        new ControlResponseListener(a).onResponse("{\"status\":\"Başarılı\",\"message\":\"Kayıt bulunamadı\"}");
        assertEquals("Kayıt bulunamadı", a.infoText.getText().toString());
        assertEquals(Color.RED, a.infoText.getCurrentTextColor());

        // With a TcNo object, the name and class lines are built from adi, soyadi, sinif and ogrno
        // even though the message itself stays red.
        new ControlResponseListener(a).onResponse("{\"status\":\"Başarılı\",\"message\":\"Bugün ders kaydı YOK\","
                + "\"TcNo\":{\"ogrno\":\"101\",\"adi\":\"Ali\",\"soyadi\":\"Veli\",\"sinif\":\"9-A\"}}");
        assertEquals("Ali Veli\n9-A  ·  No 101\nBugün ders kaydı YOK", a.infoText.getText().toString());
        assertEquals(Color.RED, a.infoText.getCurrentTextColor());
    }

    @Test
    public void exitSwitchPicksSayfaAndIsStored() throws Exception {
        ScannedBarcodeActivity a = open("cikis");
        // Opening with "cikis" checks the exit switch and colours its label, so the first lookup
        // is recorded as an exit.
        assertTrue(a.exitSwitch.isChecked());
        assertEquals(-256, a.labelCikis.getCurrentTextColor());
        a.codeInput.setText("12345678901");
        await(a, "Ali Veli çıkış kaydedildi");

        // A click on the giris label clears the switch, colours that label green and stores
        // ogrenci_kontrol_giris as true in the "panokul" preferences.
        a.labelGiris.performClick();
        assertEquals(false, a.exitSwitch.isChecked());
        assertEquals(Color.GREEN, a.labelGiris.getCurrentTextColor());
        assertTrue(app.getSharedPreferences("panokul", 0).getBoolean("ogrenci_kontrol_giris", false));
        // The input is emptied first, so the same eleven digits are entered anew and looked up as
        // an entry.
        a.codeInput.setText("");
        a.codeInput.setText("12345678901");
        await(a, "Ali Veli giriş kaydedildi");
    }
}
