/*
 * Tests WebShellActivity by launching it under Robolectric and calling, by hand, what the WebView
 * would: its WebViewClient and WebChromeClient callbacks and the PanokulBridge registered as
 * "PanokulNative". Answers meant for the page are read back as the last JavaScript the shadow
 * WebView evaluated. OkulSunucusu serves the syncs, and setUp marks the update check as just done
 * so no update dialog interferes. waitFor, also used by UpdateTest, polls a condition and idles
 * the main looper in between. Small fakes stand in for WebResourceRequest, WebResourceError,
 * FileChooserParams and PermissionRequest.
 */
package com.example.ixvolin.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.View;
import android.webkit.*;

import app.ixvolin.callbacks.*;
import app.update.UpdateManager;

import com.example.ixvolin.*;
import com.example.ixvolin.widget.*;

import db.DbHelper;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import server.OkulSunucusu;

/** The web shell's jobs through WebShellActivity; the page's part is played by calling the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private Application app;

    @Before
    public void setUp() {
        OkulSunucusu.start();
        app = RuntimeEnvironment.getApplication();
        // These tests are not about the update check: it was just done.
        UpdateManager.lastCheckTime = System.currentTimeMillis();
    }

    @Test
    public void launch_showsWebViewProgressBarSplash_settingsBridgeFirstPage_splashHides() {
        WebShellActivity a = launch();
        // At launch the web view, the progress bar and the splash must all be on screen together.
        assertTrue(a.webView.isShown() && a.progressBar.isShown() && a.splashView.isShown());
        WebSettings s = a.webView.getSettings();
        assertTrue(s.getJavaScriptEnabled() && s.getDomStorageEnabled());
        // File access is off, caching is off, and the user agent ends with the app's own suffix.
        assertFalse(s.getAllowFileAccess());
        assertEquals(WebSettings.LOAD_NO_CACHE, s.getCacheMode());
        assertTrue(s.getUserAgentString().endsWith(" IXVOLIN-Android/1.0"));
        assertTrue(shadowOf(a.webView).getWebViewClient() instanceof WebShellWebViewClient);
        assertTrue(shadowOf(a.webView).getWebChromeClient() instanceof WebShellChromeClient);
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertNotNull(bridge(a));
        assertEquals("https://okulportal.example/", shadowOf(a.webView).getLastLoadedUrl());

        // The first finished page is reported by hand: at 500 ms the splash still shows, and by
        // 1100 ms the 600 ms delay plus the 350 ms fade (950 ms) have passed.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "https://okulportal.example/");
        idleFor(500);
        assertEquals(View.VISIBLE, a.splashView.getVisibility());
        idleFor(600); // 600 ms after the first page, then the 350 ms fade
        assertEquals(View.GONE, a.splashView.getVisibility());

        // setup with a Bundle passes a saved state, so no URL is loaded and no page finishes; the
        // splash falls back to the 4 s limit, still visible at 3900 ms and gone by 4400 ms.
        WebShellActivity b = Robolectric.buildActivity(WebShellActivity.class).setup(new Bundle()).get();
        assertNull(shadowOf(b.webView).getLastLoadedUrl()); // saved state restored instead
        idleFor(3900);
        assertEquals(View.VISIBLE, b.splashView.getVisibility());
        idleFor(500);
        assertEquals(View.GONE, b.splashView.getVisibility());

        WebChromeClient c = shadowOf(b.webView).getWebChromeClient();
        // At 40 the bar shows that value; 100 hides it.
        c.onProgressChanged(b.webView, 40);
        assertEquals(40, b.progressBar.getProgress());
        assertEquals(View.VISIBLE, b.progressBar.getVisibility());
        c.onProgressChanged(b.webView, 100);
        assertEquals(View.GONE, b.progressBar.getVisibility());
    }

    @Test
    public void hostRuleForLinksAndPermissions_errorToasts() {
        WebShellActivity a = launch();
        WebViewClient c = shadowOf(a.webView).getWebViewClient();
        // portal.example and its subdomain okul.portal.example stay in the WebView, but
        // myportal.example, although its text ends the same, is handed out as ACTION_VIEW; the
        // match stops at a dot.
        assertFalse(c.shouldOverrideUrlLoading(a.webView, request("https://portal.example/ders", true)));
        assertFalse(c.shouldOverrideUrlLoading(a.webView, request("https://okul.portal.example/", true)));
        assertTrue(c.shouldOverrideUrlLoading(a.webView, request("https://myportal.example/", true)));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://myportal.example/", out.getDataString());
        // checkActivities(true) makes startActivity fail when nothing resolves, so the next
        // outside link ends in the "cannot open" toast instead.
        shadowOf(app).checkActivities(true); // nothing can open the next one
        assertTrue(c.shouldOverrideUrlLoading(a.webView, request("https://baska.example/x", true)));
        assertEquals("Bu bağlantı açılamadı: https://baska.example/x", ShadowToast.getTextOfLatestToast());

        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        // The same host rule applies to page permissions: the portal origin is granted exactly the
        // resources it asked for, and the outside origin is denied with nothing granted.
        Izin portal = new Izin("https://okul.portal.example"), disari = new Izin("https://myportal.example");
        chrome.onPermissionRequest(portal);
        chrome.onPermissionRequest(disari);
        assertArrayEquals(portal.getResources(), portal.verilen);
        assertTrue(disari.reddedildi && disari.verilen == null);

        ShadowToast.reset(); // main-frame and SSL errors toast, subresource errors do not
        // A failed subresource, here a logo, raises no toast.
        c.onReceivedError(a.webView, request("https://okulportal.example/logo.png", false), error("net::ERR_FAILED"));
        assertEquals(0, ShadowToast.shownToastCount());
        c.onReceivedError(a.webView, request("https://okulportal.example/", true), error("net::ERR_NAME_NOT_RESOLVED"));
        assertEquals("Bağlantı hatası: net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        SslErrorHandler handler = new SslErrorHandler();
        // A null SslError is enough here: the handler must be cancelled, never allowed to proceed,
        // and a toast shown.
        c.onReceivedSslError(a.webView, handler, null);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
        assertEquals("Güvenlik (SSL) hatası", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserAnsweredOnce() {
        WebShellActivity a = launch();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        List<Uri[]> onceki = new ArrayList<>(), sonuc = new ArrayList<>();
        // A second chooser replaces the first, and the replaced callback receives null exactly
        // once.
        assertTrue(chrome.onShowFileChooser(a.webView, onceki::add, chooser()));
        assertTrue(chrome.onShowFileChooser(a.webView, sonuc::add, chooser()));
        assertEquals(Collections.singletonList((Uri[]) null), onceki); // replaced, answered with null
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        Uri secilen = Uri.parse("content://media/external/images/1");
        // The result is delivered twice, yet the callback receives it only once, holding the
        // chosen URI.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(secilen));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(secilen));
        assertEquals(1, sonuc.size());
        assertArrayEquals(new Uri[]{secilen}, sonuc.get(0));
    }

    @Test
    public void schoolInfo_storedAndSyncsStart() {
        WebShellActivity a = launch();
        // The four values are stored in preferences named after the package; a school in a new
        // province sets konum_degisti in "hava_durumu".
        bridge(a).okulBilgisiKaydet("1001", "Atatürk Anadolu Lisesi", "Ankara", "Ayşe Yılmaz");
        idle();
        SharedPreferences p = a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("1001", p.getString("okulid", null));
        assertEquals("Atatürk Anadolu Lisesi", p.getString("okul_kisaad", null));
        assertEquals("Ankara", p.getString("okul_il", null));
        assertEquals("Ayşe Yılmaz", p.getString("ogretmen_adi", null));
        SharedPreferences hava = a.getSharedPreferences("hava_durumu", Context.MODE_PRIVATE);
        assertTrue(hava.getBoolean("konum_degisti", false));
        // The lesson-hours and holiday syncs each end by refreshing the widgets.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().filter(i ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && i.getComponent() != null
                        && WidgetProvider.class.getName().equals(i.getComponent().getClassName())).count() >= 2);

        // The flag is cleared by hand, so the repeat below can show that the same province leaves
        // it false.
        hava.edit().putBoolean("konum_degisti", false).commit();
        bridge(a).okulBilgisiKaydet("1001", "Atatürk Anadolu Lisesi", "Ankara", "Ayşe Yılmaz");
        idle();
        assertFalse(hava.getBoolean("konum_degisti", false)); // same province: no change of place
        assertNotNull(p.getString("last_updated", null)); // same school: the sync mark stays

        // Another school: 1001's hours go and 1002's come from scratch (its rows predate the mark).
        bridge(a).okulBilgisiKaydet("1002", "Cumhuriyet İlkokulu", "İzmir", "Mehmet Demir");
        // The lessons table is read until it holds 28 rows, all starting at one of six distinct
        // times.
        waitFor(() -> dersBaslari(a).size() == 28);
        assertEquals(new HashSet<>(Arrays.asList("09:00:00", "09:50:00", "10:40:00", "11:30:00", "13:00:00",
                "13:50:00")), new HashSet<>(dersBaslari(a)));
    }

    @Test
    public void nativeScreens_answerThePage() {
        WebShellActivity a = launch();
        PanokulBridge b = bridge(a);
        // ogrenciKontrol starts ScannedBarcodeActivity for a result, passing the mode as the "Key"
        // extra.
        b.ogrenciKontrol("ogrCevap", "cikis");
        idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScannedBarcodeActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals("cikis", r.intent.getStringExtra("Key"));
        // An int ogrno extra comes back to the page as the string "101", with resultCode -1 for
        // RESULT_OK.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("ogrno", 101));
        idle();
        assertTrue(js(a).contains("window[\"ogrCevap\"]"));
        assertTrue(js(a).contains("{\"ok\":true,\"data\":{\"closed\":true,\"resultCode\":-1,\"ogrno\":\"101\"}}"));

        // kapiKontrol passes its profile as "profil"; a cancelled result with no data gives
        // resultCode 0 and no fields beyond closed.
        b.kapiKontrol("kapiCevap", "araba");
        idle();
        r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(kapi.class.getName(), r.intent.getComponent().getClassName());
        assertEquals("araba", r.intent.getStringExtra("profil"));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(js(a).contains("window[\"kapiCevap\"]"));
        assertTrue(js(a).contains("{\"ok\":true,\"data\":{\"closed\":true,\"resultCode\":0}}"));
    }

    @Test
    public void answeredOnce_launchFailed() {
        WebShellActivity a = launch();
        PanokulBridge b = bridge(a);
        b.resimEkle("resimCevap", "");
        idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ResimEkle.class.getName(), r.intent.getComponent().getClassName());
        // An empty number is not passed as an empty ogrno extra.
        assertFalse(r.intent.hasExtra("ogrno")); // an empty number is left out
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(js(a).contains("window[\"resimCevap\"]"));
        // A marker script is evaluated so the test can see that the second result for the same
        // request evaluates nothing new.
        a.webView.evaluateJavascript("sonraki", null);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("sonraki", js(a));

        shadowOf(app).checkActivities(true);
        // With kapi's neighbour ScannedBarcodeActivity removed and checkActivities on, the launch
        // fails: the page gets ok false with launch_failed at once, and no pending callback stays
        // behind.
        shadowOf(a.getPackageManager()).removeActivity(new ComponentName(a, ScannedBarcodeActivity.class));
        b.ogrenciKontrol("ogrCevap", "giris");
        idle();
        assertTrue(js(a).contains("window[\"ogrCevap\"]"));
        assertTrue(js(a).contains("\"ok\":false,\"error\":\"launch_failed\""));
        assertFalse(a.pendingCallbacks.containsKey("ogrenci_kontrol"));
    }

    @Test
    public void logout() {
        WebShellActivity a = launch();
        CookieManager cm = CookieManager.getInstance();
        // Logging out clears every cookie, the history, and loads the portal's start page.
        cm.setCookie("https://okulportal.example/", "PHPSESSID=abc");
        bridge(a).cikisYap();
        idle();
        assertFalse(cm.hasCookies());
        assertTrue(shadowOf(a.webView).wasClearHistoryCalled());
        assertEquals("https://portal.example/", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void widgetSettings() {
        WebShellActivity a = launch();
        bridge(a).widgetAyarlari();
        idle();
        assertEquals(WidgetConfigActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void back() {
        WebShellActivity a = launch();
        // Back goes back in the web view while it can; only when it cannot does the activity
        // finish.
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(a.webView).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void batteryPromptOnce() {
        WebShellActivity a = launch();
        // After 1.5 s the first launch asks to ignore battery optimizations for this package; a
        // second instance must not ask again.
        idleFor(1500);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        WebShellActivity b = launch();
        idleFor(1500);
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void locationPromptOnce() {
        // A bound WidgetProvider widget and an enabled network provider with a fresh fix come
        // before the launch, since the location dialog must show during setup.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, WidgetProvider.class);
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(5, info);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location konum = new Location(LocationManager.NETWORK_PROVIDER);
        konum.setLatitude(39.92);
        konum.setLongitude(32.85);
        konum.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, konum);

        ActivityController<WebShellActivity> c = Robolectric.buildActivity(WebShellActivity.class).setup();
        WebShellActivity a = c.get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Widget'ta hava durumu", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, p.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is delivered by hand after the grant, and the stored latitude must match
        // 39.92 to within 1e-4.
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        SharedPreferences hava = a.getSharedPreferences("hava_durumu", Context.MODE_PRIVATE);
        assertEquals(39.92f, hava.getFloat("tel_enlem", 0), 1e-4);

        // Even with the permission now denied, a later resume must not ask again.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowAlertDialog.reset();
        c.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // asked once
    }

    private static WebShellActivity launch() {
        return Robolectric.buildActivity(WebShellActivity.class).setup().get();
    }

    private static PanokulBridge bridge(WebShellActivity a) {
        // The bridge is fetched back from the shadow WebView under the name the page uses.
        return (PanokulBridge) shadowOf(a.webView).getJavascriptInterface("PanokulNative");
    }

    private static List<String> dersBaslari(Context c) {
        List<String> l = new ArrayList<>();
        // Reads ders_bas_s from every row of lessons; try-with-resources closes both the cursor
        // and the helper.
        try (DbHelper db = new DbHelper(c);
             Cursor k = db.getReadableDatabase().rawQuery("SELECT ders_bas_s FROM lessons", null)) {
            while (k.moveToNext()) {
                l.add(k.getString(0));
            }
        }
        return l;
    }

    private static String js(WebShellActivity a) {
        return shadowOf(a.webView).getLastEvaluatedJavascript();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls every 20 ms and idles the main looper between tries, so work posted from other threads
     * can finish; a condition that is already true returns without idling.
     */
    static void waitFor(BooleanSupplier kosul) {
        // Fails with "zaman aşımı" once 15 s of wall-clock time have passed without the condition
        // holding.
        long son = System.currentTimeMillis() + 15000;
        while (!kosul.getAsBoolean()) {
            assertTrue("zaman aşımı", System.currentTimeMillis() < son);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception, so callers
                // can pass plain lambdas.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the request is always a GET with a gesture
        // and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError error(String text) {
        return new WebResourceError() {
            // The code is fixed at -2; only the description varies, and that is what the toast
            // must show.
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return text; }
        };
    }

    private static WebChromeClient.FileChooserParams chooser() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
    }

    /**
     * Records the outcome instead of acting on it: grant keeps the granted array, deny sets the
     * flag, and getResources always asks for both video and audio capture.
     */
    private static final class Izin extends PermissionRequest {
        final String origin;
        String[] verilen;
        boolean reddedildi;

        Izin(String origin) { this.origin = origin; }
        public Uri getOrigin() { return Uri.parse(origin); }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
        public void grant(String[] resources) { verilen = resources; }
        public void deny() { reddedildi = true; }
    }
}
