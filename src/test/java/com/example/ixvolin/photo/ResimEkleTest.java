/*
 * Robolectric tests, in native graphics mode so bitmaps are really drawn, compressed and decoded,
 * for ResimEkle's student photo flow. A frame is painted by kare, saved by kamera as a JPEG whose
 * path goes into the "ixvolin.kamera" system property, and the activity is opened by ac with a
 * student number. cek taps the photo button and idles the main looper until busy clears. The test
 * then checks the status text, the latest toast, the button state and the JPEG the server holds
 * for that number. kare paints in the TEN skin colour and tenMi matches pixels against it, so the
 * saved crop can be judged by colour.
 */
package com.example.ixvolin.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Looper;
import com.example.ixvolin.ResimEkle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.OkulSunucusu;

/** The student photo job: capture from the camera setting's frame, face crop, upload, result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResimEkleTest {
    /**
     * The skin colour kare paints. tenMi compares against the same three channel values.
     */
    private static final int TEN = Color.rgb(224, 172, 138);
    private static final String BOS = "Yüz bulunamadı — yüz ortada ve aydınlık olacak şekilde tekrar çekin";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String sunucu;

    @Before
    public void setUp() {
        // The server's base address, used by the tests to fetch or probe uploaded photos.
        sunucu = OkulSunucusu.start();
        // Cleared so a frame written by an earlier test is not reused; unset, the capture fails.
        System.clearProperty("ixvolin.kamera");
    }

    @Test
    public void photoOfAFaceIsCroppedUploadedAndStored() throws Exception {
        // A landscape frame with a face in the middle. Orientation 1 writes no EXIF tag.
        kamera(kare(480, 360, true, false), 1);
        ResimEkle a = ac("101", true);
        cek(a);
        // startsWith, because the status text goes on after this prefix.
        assertTrue(a.txt_durum.getText().toString().startsWith("Kaydedildi: 101 — sonraki öğrenci"));
        assertEquals("101 numaralı öğrencinin resmi kaydedildi", ShadowToast.getTextOfLatestToast());
        // The button is enabled again, ready for the next student.
        assertTrue(a.btn_foto.isEnabled());
        Bitmap kayit = indir("101");
        // The face (120x160 at the centre) with its margins, clamped to the frame: about 240x356.
        assertTrue(kayit.getWidth() > 200 && kayit.getWidth() < 280 && kayit.getHeight() > 320);
        // The crop's centre is skin, so the face is inside it.
        assertTrue(tenMi(kayit.getPixel(kayit.getWidth() / 2, kayit.getHeight() / 2)));
        // A pixel near the corner is wall colour, so the crop kept a margin around the face.
        assertFalse(tenMi(kayit.getPixel(2, 2)));
    }

    @Test
    public void exifOrientationIsAppliedBeforeTheSearch() throws Exception {
        // Stored lying on its side, with orientation 6: only the turned picture gives a portrait crop.
        Bitmap dik = kare(360, 480, true, false);
        Matrix m = new Matrix();
        // Turning the 360x480 portrait by -90 degrees stores it as 480x360, on its side.
        // Orientation 6 tells the reader to turn it back.
        m.postRotate(-90);
        kamera(Bitmap.createBitmap(dik, 0, 0, 360, 480, m, true), 6);
        cek(ac("202", true));
        Bitmap kayit = indir("202");
        // Portrait check: a crop 240 wide must be over 300 high to pass.
        assertTrue(kayit.getHeight() > kayit.getWidth() * 5 / 4);
    }

    @Test
    public void skinThatIsNoFaceUploadsNothing() throws Exception {
        // Only a skin-coloured bar across the frame, no oval and no eyes.
        kamera(kare(480, 360, false, true), 1);
        ResimEkle a = ac("303", true);
        cek(a);
        assertEquals(BOS, a.txt_durum.getText().toString());
        assertEquals("Yüz bulunamadı! Tekrar deneyin.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.btn_foto.isEnabled());
        HttpURLConnection c = (HttpURLConnection) new URL(sunucu + "/resimler/kisiler/303.jpeg").openConnection();
        // 404 shows that nothing was uploaded for this number.
        assertEquals(404, c.getResponseCode());
    }

    @Test
    public void noNumberNoCameraOrNoFrameTakeNoPhoto() throws Exception {
        ResimEkle a = ac("", true);
        a.btn_foto.performClick();
        assertEquals("Öğrenci numarasını girin", ShadowToast.getTextOfLatestToast());
        // An empty number is refused before any work starts, so the screen never becomes busy.
        assertFalse(a.busy);
        // The camera setting is unset: the capture fails.
        a.edt_ogrno.setText("101");
        cek(a);
        // With no frame path set the capture fails and the button is enabled again.
        assertEquals("Fotoğraf çekilemedi, tekrar deneyin", a.txt_durum.getText().toString());
        assertTrue(a.btn_foto.isEnabled());
        // Permission denied: a toast, and the camera never becomes ready.
        ResimEkle b = ac("101", false);
        b.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Kamera izni verilmedi!", ShadowToast.getTextOfLatestToast());
        // After the denial the camera was never readied, so a tap gives only this toast.
        b.btn_foto.performClick();
        assertEquals("Kamera hazır değil", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalAndTransportErrorAreShown() throws Exception {
        kamera(kare(480, 360, true, false), 1);
        Context ctx = RuntimeEnvironment.getApplication();
        // An empty school id makes the server refuse the upload; its message is shown as the
        // status.
        ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putString("okulid", "").commit();
        ResimEkle a = ac("101", true);
        cek(a);
        assertEquals("Eksik alan: okulid", a.txt_durum.getText().toString());
        assertTrue(a.btn_foto.isEnabled());

        int port;
        // The port is taken and released at once, so nothing listens on it and the connect is
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Points the app's uploads at that dead port.
        System.setProperty("ixvolin.sunucu", "http://127.0.0.1:" + port);
        cek(a);
        assertEquals("Bağlantı hatası — tekrar deneyin", a.txt_durum.getText().toString());
        assertTrue(a.btn_foto.isEnabled());
    }

    private ResimEkle ac(String ogrno, boolean izin) {
        Application app = RuntimeEnvironment.getApplication();
        if (izin) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        ResimEkle a = Robolectric.buildActivity(ResimEkle.class,
                new Intent(app, ResimEkle.class).putExtra("ogrno", ogrno)).setup().get();
        // Runs the work the activity posted to the main looper during setup before the test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps the button and runs the main looper until the screen is no longer busy. */
    private static void cek(ResimEkle a) throws InterruptedException {
        a.btn_foto.performClick();
        // 15-second deadline. The do-while idles at least once even if busy is already false.
        long son = System.currentTimeMillis() + 15000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (a.busy && System.currentTimeMillis() < son);
        // Fails here if the deadline passed while the screen was still busy.
        assertFalse(a.busy);
    }

    /** A frame: blue-grey wall, and a skin-toned face (an upright 120x160 oval with eyes) or a skin-toned bar. */
    private static Bitmap kare(int w, int h, boolean yuz, boolean serit) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(60, 90, 140));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(TEN);
        // Centre of the frame; the oval, the eyes and the bar are all placed around it.
        float x = w / 2f;
        float y = h / 2f;
        if (yuz) {
            // An upright 120x160 oval: 60 to each side of the centre and 80 above and below.
            c.drawOval(new RectF(x - 60, y - 80, x + 60, y + 80), p);
            p.setColor(Color.rgb(40, 30, 30));
            // Two dark eyes of radius 8, 25 to each side of the centre and 20 above it.
            c.drawCircle(x - 25, y - 20, 8, p);
            c.drawCircle(x + 25, y - 20, 8, p);
        }
        if (serit) {
            // A 60-pixel-high skin bar across the full width.
            c.drawRect(0, y - 30, w, y + 30, p);
        }
        return b;
    }

    /** Writes the frame as the camera setting's JPEG, with an EXIF orientation. */
    private void kamera(Bitmap kare, int yon) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 95, so colours stay close to those painted.
            kare.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Orientation 1 needs no tag, so the EXIF block is written only for other values.
        if (yon != 1) {
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(yon));
            exif.saveAttributes();
        }
        // Points the activity's capture at this file.
        System.setProperty("ixvolin.kamera", f.getAbsolutePath());
    }

    private Bitmap indir(String ogrno) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(sunucu + "/resimler/kisiler/" + ogrno + ".jpeg").openConnection();
        // Fails the test unless the server holds a photo for this number.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            byte[] jpeg = in.readAllBytes();
            // The downloaded bytes must decode to an image, or assertNotNull fails.
            Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertNotNull(b);
            return b;
        }
    }

    private static boolean tenMi(int px) {
        // Each channel must be within 20 of the TEN colour, which allows for JPEG error and
        // anti-aliased edges.
        return Math.abs(Color.red(px) - 224) < 20 && Math.abs(Color.green(px) - 172) < 20 && Math.abs(Color.blue(px) - 138) < 20;
    }
}
