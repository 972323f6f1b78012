/*
 * Exercises WebShellActivity's UpdateManager and the KurulumAlicisi receiver against OkulSunucusu,
 * whose version data can be swapped per test through the OkulSunucusu.VERI system property, which
 * surum sets. UpdateManager keeps lastCheckTime and skippedVersionCode in statics that outlive
 * activity instances, so setUp resets both before each test. A PackageInstaller session callback
 * records each finished session in bitenOturumlar, which lets the download tests tell a committed
 * install from an abandoned one. check runs one version check synchronously on the test thread, so
 * its dialog, or the lack of one, can be asserted at once.
 */
package com.example.ixvolin.web;

import static com.example.ixvolin.web.WebShellTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.*;
import android.widget.*;

import app.capture.CameraTask;
import app.update.UpdateManager;

import com.example.ixvolin.*;
import com.example.ixvolin.guncelleme.KurulumAlicisi;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import okhttp3.Request;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.OkulSunucusu;

/** Version check, dialog, install permission, download into a PackageInstaller session, commit, result. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;
    /**
     * Session id to success flag, filled only by onFinished; JUnit creates a new instance for each
     * test, so the map starts empty every time.
     */
    private final Map<Integer, Boolean> bitenOturumlar = new HashMap<>();

    @Before
    public void setUp() {
        OkulSunucusu.start();
        // Without the property the server answers from its usual data; only surum points it
        // elsewhere.
        System.clearProperty(OkulSunucusu.VERI);
        app = RuntimeEnvironment.getApplication();
        // Zero means the last check is long past, so the first resume checks at once; a skipped
        // version of zero skips nothing.
        UpdateManager.lastCheckTime = 0;
        UpdateManager.skippedVersionCode = 0;
        app.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) { }
            public void onBadgingChanged(int id) { }
            public void onActiveChanged(int id, boolean active) { }
            public void onProgressChanged(int id, float progress) { }
            public void onFinished(int id, boolean success) { bitenOturumlar.put(id, success); }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(OkulSunucusu.VERI);
    }

    @Test
    public void checkDialogPermissionDownloadCommit() {
        // Installs are not allowed yet, so choosing to install must lead to the permission dialog
        // rather than to a download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ActivityController<WebShellActivity> c = Robolectric.buildActivity(WebShellActivity.class).setup();
        WebShellActivity a = c.get();
        // The check answers off the main thread, so waitFor polls until its dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Güncelleme var", shadowOf(d).getTitle().toString());
        String mesaj = shadowOf(d).getMessage().toString();
        // The message must carry the version name, the release notes heading and the download
        // size.
        assertTrue(mesaj, mesaj.contains("6.3") && mesaj.contains("Yenilikler:") && mesaj.contains("İndirme boyutu"));
        click(d, AlertDialog.BUTTON_POSITIVE); // Yükle, but installs are not allowed yet
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bir kereliğine izin gerekli", shadowOf(d).getTitle().toString());
        click(d, AlertDialog.BUTTON_POSITIVE); // Ayarları aç
        // The settings screen is opened for this package alone, through the "package:" data URI.
        Intent ayar = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", ayar.getAction());
        assertEquals("package:" + a.getPackageName(), ayar.getDataString());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming stands for the return from settings; with the permission now
        // granted, the download must start and show its progress dialog.
        c.pause().resume(); // back from the settings with the permission
        AlertDialog ilerleme = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kalemlik 6.3 indiriliyor", shadowOf(ilerleme).getTitle().toString());
        // The flag goes false when the download ends; the progress view's text, its bar at 100 and
        // the closed dialog are checked only after that.
        waitFor(() -> !a.updateManager.downloading);
        LinearLayout gorunum = (LinearLayout) shadowOf(ilerleme).getView();
        assertEquals("Kuruluyor...", ((TextView) gorunum.getChildAt(0)).getText().toString());
        assertEquals(100, ((ProgressBar) gorunum.getChildAt(1)).getProgress());
        assertFalse(ilerleme.isShowing());
        // A successful session finish together with a broadcast whose component is KurulumAlicisi
        // shows that the session was committed and pointed at the receiver.
        assertTrue(bitenOturumlar.containsValue(true)); // committed, its result sent to KurulumAlicisi
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && KurulumAlicisi.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void versionGate_aboveElevenNotSkippedFittingAbi() throws Exception {
        // Marking a check as just done stops the activity's own resume from checking, so only the
        // check calls below consult the server.
        UpdateManager.lastCheckTime = System.currentTimeMillis();
        UpdateManager m = Robolectric.buildActivity(WebShellActivity.class).setup().get().updateManager;
        // versionCode 11 is not offered, 12 built for "mips" is not offered, and 12 for the
        // device's first ABI is offered; declining stores 12 as skipped, so the same check then
        // offers nothing.
        surum(11, "");
        assertNull(check(m));
        surum(12, "mips");
        assertNull(check(m));
        surum(12, Build.SUPPORTED_ABIS[0]);
        AlertDialog d = check(m);
        assertEquals("Güncelleme var", shadowOf(d).getTitle().toString());
        click(d, AlertDialog.BUTTON_NEGATIVE); // Sonra
        assertEquals(12, UpdateManager.skippedVersionCode);
        assertNull(check(m));
    }

    @Test
    public void updateCheck_threeHourThrottle() {
        // With 12 skipped, a check that runs finds nothing to offer, so lastCheckTime is the only
        // visible trace of whether it ran.
        UpdateManager.skippedVersionCode = 12; // the checks below find nothing to offer
        ActivityController<WebShellActivity> c = Robolectric.buildActivity(WebShellActivity.class).setup();
        // The resume inside setup already checked and stamped the time.
        assertTrue(UpdateManager.lastCheckTime > 0);
        // One minute short of the interval: the resume must not check, so the stamp stays exactly
        // as set.
        long neredeyse = System.currentTimeMillis() - UpdateManager.updateIntervalMillis + 60_000;
        UpdateManager.lastCheckTime = neredeyse;
        c.pause().resume();
        assertEquals(neredeyse, UpdateManager.lastCheckTime);
        // The full interval has passed, but a download in progress still holds the check back.
        long eski = System.currentTimeMillis() - UpdateManager.updateIntervalMillis;
        UpdateManager.lastCheckTime = eski;
        c.get().updateManager.downloading = true;
        c.pause().resume();
        assertEquals(eski, UpdateManager.lastCheckTime);
        c.get().updateManager.downloading = false;
        // With neither obstacle the check runs and moves the stamp past eski.
        c.pause().resume();
        assertTrue(UpdateManager.lastCheckTime > eski);
    }

    @Test
    public void download_sha256MismatchOrServerErrorAborts() throws Exception {
        UpdateManager.lastCheckTime = System.currentTimeMillis();
        UpdateManager m = Robolectric.buildActivity(WebShellActivity.class).setup().get().updateManager;
        // The download cannot hash to "00ff", so it fails verification: a toast, a closed dialog
        // and exactly one session finished with false, meaning abandoned.
        m.startDownload(new JSONObject().put("versionCode", 12).put("versionName", "6.3").put("sha256", "00ff"));
        AlertDialog ilerleme = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !m.downloading);
        assertEquals("Güncelleme indirilemedi: İndirilen dosya doğrulanamadı (yarım ya da farklı dosya)."
                + " Biraz sonra tekrar deneyin.", ShadowToast.getTextOfLatestToast());
        assertFalse(ilerleme.isShowing());
        assertTrue(bitenOturumlar.size() == 1 && bitenOturumlar.containsValue(false)); // abandoned

        // No sha256 is given here; the server answers this URL with 404, and the toast must carry
        // that code.
        m.startDownload(new JSONObject().put("versionCode", 12).put("url", "https://kalemlik.example/dosyalar/yok.apk"));
        waitFor(() -> !m.downloading);
        assertEquals("Güncelleme indirilemedi: Sunucu cevabı 404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installResult_eachStatus() {
        Intent onay = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Pending user action: the EXTRA_INTENT is started with FLAG_ACTIVITY_NEW_TASK, needed
        // because the receiver starts it from the application context; no toast is shown.
        assertNull(toast(durum(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, onay)));
        Intent acilan = shadowOf(app).getNextStartedActivity();
        assertEquals(onay.getAction(), acilan.getAction());
        assertTrue((acilan.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(toast(durum(PackageInstaller.STATUS_SUCCESS)));
        assertEquals("Güncelleme iptal edildi", toast(durum(PackageInstaller.STATUS_FAILURE_ABORTED)));
        String uyumsuz = "Güncelleme kurulamadı: dosya bu uygulamayla uyumsuz (imza / sürüm). Okul yöneticisine bildirin.";
        // Conflict and incompatibility share one message.
        assertEquals(uyumsuz, toast(durum(PackageInstaller.STATUS_FAILURE_CONFLICT)));
        assertEquals(uyumsuz, toast(durum(PackageInstaller.STATUS_FAILURE_INCOMPATIBLE)));
        // A storage failure appends EXTRA_STATUS_MESSAGE to the message.
        assertEquals("Güncelleme kurulamadı: Yer yok", toast(durum(PackageInstaller.STATUS_FAILURE_STORAGE)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "Yer yok")));
        // An intent with no status extra still gets the plain failure toast.
        assertEquals("Güncelleme kurulamadı", toast(new Intent()));
    }

    private String toast(Intent sonuc) {
        // Reset first, so a null result means this call showed no toast.
        ShadowToast.reset();
        new KurulumAlicisi().onReceive(app, sonuc);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent durum(int status) {
        return new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status);
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling runs what the click posted to the main thread, such as the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The server's version file, with this versionCode and abi (the APK is the usual one).
    private static void surum(int versionCode, String abi) throws Exception {
        // Each call gets a fresh temp directory holding a copy of the usual APK plus a surum.json
        // with the given fields, and the property then points the server at it.
        Path veri = Files.createTempDirectory("surum");
        Files.copy(Paths.get("stubs/server/data/Kalemlik.apk"), veri.resolve("Kalemlik.apk"));
        Files.write(veri.resolve("surum.json"), new JSONObject().put("versionCode", versionCode)
                .put("versionName", "6.3").put("abi", abi).toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(OkulSunucusu.VERI, veri.toString());
    }

    // One check as onResume's thread runs it, here on the test thread so its end is known.
    private static AlertDialog check(UpdateManager m) {
        // Reset so that a null return means this check showed no dialog.
        ShadowAlertDialog.reset();
        Request r = new Request.Builder().url(Sunucu.adres("https://okulportal.example/dosyalar/Okulportal_surum.json")).build();
        // run() is called directly rather than on a thread, so the check has finished when it
        // returns; idling then shows any dialog it posted.
        new CameraTask(m, 27, r).run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
