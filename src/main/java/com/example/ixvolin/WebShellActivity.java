/*
 * Hosts a remote site in a WebView and links it to native features. onCreate installs a splash
 * screen, configures the WebView, registers a JavaScript bridge and back handling, then restores
 * saved state or loads BASE_URL. It also schedules a forced splash step and a delayed update
 * check. Native screens are started through result launchers registered at construction. Their
 * results return through handleNativeResult, which finds the page's callback id in
 * pendingCallbacks and answers with JSON through CallbackTask on the UI thread. onResume drives
 * app updates and a one-time location prompt tied to the home screen widget.
 */
package com.example.ixvolin;

import camera.CallbackTask;

import app.capture.CameraTask;

import app.ixvolin.callbacks.ActivityResultHandler;
import app.ixvolin.callbacks.BackCallbackRegistry;
import app.ixvolin.callbacks.DialogClickListener;
import app.ixvolin.callbacks.WebShellAction;
import app.ixvolin.callbacks.WebShellChromeClient;
import app.ixvolin.callbacks.WebShellWebViewClient;

import app.update.UpdateManager;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.ixvolin.widget.HavaDurumu;
import com.example.ixvolin.widget.WidgetProvider;

import compat.CompatActivity;
import app.alert.DialogParams;

import app.dialog.DialogBuilder;

import support.ContextHelper;

import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Request;

import splash.LegacySplash;

import startup.ModernSplash;

public class WebShellActivity extends CompatActivity {

    private static final String BASE_URL = "https://okulportal.example/";
    private static final String UA_MARKER = "IXVOLIN-Android/1.0";
    /**
     * Delay in milliseconds before WebShellAction(this, 3) runs. It is posted in onCreate however
     * far the page load has got.
     */
    private static final int SPLASH_FORCE_MS = 4000;
    private static final int BATTERY_PROMPT_DELAY_MS = 1500;

    public WebView webView;
    public ProgressBar progressBar;
    public View splashView;
    public ValueCallback filePathCallback;

    public boolean pageLoaded = false;
    /**
     * Set at logout; the next finished page clears the history, which then holds only that page.
     */
    public boolean historyToClear = false;
    /**
     * Makes hideSplash act at most once.
     */
    public boolean splashHidden = false;

    public UpdateManager updateManager;

    /**
     * These launchers are registered in field initializers, so they exist before the activity
     * starts, as the result API requires. The ActivityResultHandler index 0 to 4 tells which
     * launcher a result belongs to.
     */
    public final ActivityResultLauncher locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts(3), new ActivityResultHandler(this, 0));

    public final ActivityResultLauncher fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts(4), new ActivityResultHandler(this, 1));

    // pendingCallbacks: HashMap<String, String>
    public final HashMap pendingCallbacks = new HashMap<>();

    public final ActivityResultLauncher scannerLauncher = registerForActivityResult(
            new ActivityResultContracts(4), new ActivityResultHandler(this, 2));

    public final ActivityResultLauncher photoLauncher = registerForActivityResult(
            new ActivityResultContracts(4), new ActivityResultHandler(this, 3));

    public final ActivityResultLauncher doorLauncher = registerForActivityResult(
            new ActivityResultContracts(4), new ActivityResultHandler(this, 4));

    /**
     * Builds {"ok":false,"error":"launch_failed","message":...}, sending a null message as "".
     * With a null callbackId nothing is sent, and any JSON failure is swallowed.
     */
    public final void sendLaunchError(String callbackId, String message) {
        try {
            JSONObject err = new JSONObject();
            err.put("ok", false);
            err.put("error", "launch_failed");
            err.put("message", message != null ? message : "");
            if (callbackId != null) {
                runOnUiThread(new CallbackTask(this, callbackId, err, 11));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Removing the pendingCallbacks entry makes each txid answer at most once; a repeat result
     * finds nothing and only logs. For example, resultCode -1 with extras {count=3} gives
     * {"ok":true,"data":{"closed":true,"resultCode":-1,"count":"3"}}.
     */
    public final void handleNativeResult(String txid, ActivityResult result) {
        String callbackId = (String) pendingCallbacks.remove(txid);

        if (callbackId == null) {
            Log.w("WebShell", "handleNativeResult: callback yok, type=".concat(txid));
            return;
        }

        try {
            JSONObject response = new JSONObject();
            response.put("ok", true);

            JSONObject data = new JSONObject();
            data.put("closed", true);
            data.put("resultCode", result.getResultCode());

            Intent intent = result.getData();
            if (intent != null && intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    Object v = intent.getExtras().get(key);
                    // Every extra is sent as its toString and null values are dropped. An extra
                    // named closed or resultCode overwrites the fixed field of that name.
                    if (v != null) data.put(key, v.toString());
                }
            }
            response.put("data", data);

            runOnUiThread(new CallbackTask(this, callbackId, response, 11));

        } catch (Exception e) {
            Log.e("WebShell", "handleNativeResult JSON hatası", e);
        }
    }

    public final void hideSplash() {
        if (splashHidden || splashView == null) return;
        // The flag is set before the fade starts, so a second call during the 350 ms animation
        // returns at once. WebShellAction(this, 1) runs when the fade ends.
        splashHidden = true;
        splashView.animate()
                .alpha(0f)
                .setDuration(350)
                .withEndAction(new WebShellAction(this, 1))
                .start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash helper is installed before super.onCreate. ModernSplash is used from API 31
        // and LegacySplash below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new ModernSplash(this).install();
        } else {
            new LegacySplash(3, this).install();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_shell);

        webView   = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        splashView  = findViewById(R.id.splash);

        webView.postDelayed(new WebShellAction(this, 3), SPLASH_FORCE_MS);

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setMediaPlaybackRequiresUserGesture(false);
        // file URLs stay blocked while content URIs remain readable by the page.
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(true);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With LOAD_NO_CACHE, every load goes to the network instead of the HTTP cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends the marker to the default agent, giving for example "<default agent>
        // IXVOLIN-Android/1.0", so every request carries it.
        s.setUserAgentString(s.getUserAgentString() + " " + UA_MARKER);

        Log.d("WebShell", "UA: " + s.getUserAgentString());

        webView.setWebViewClient(new WebShellWebViewClient(this));
        webView.setWebChromeClient(new WebShellChromeClient(this));

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are turned on only for this WebView instance.
        cm.setAcceptThirdPartyCookies(webView, true);

        // JavaScript → Java köprüsü
        webView.addJavascriptInterface(new PanokulBridge(this), "PanokulNative");

        getOnBackPressedDispatcher().addCallback(this,
                new BackCallbackRegistry(this));

        // Ilk/ara durum restor veya ilk yükleme
        if (savedInstanceState != null) {
            // On recreation, the saved history and page are restored instead of reloading
            // BASE_URL. This depends on saveState in onSaveInstanceState.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(BASE_URL);
        }

        // WebShellAction(this, 4) runs 1500 ms after creation, independent of the splash timer.
        webView.postDelayed(new WebShellAction(this, 4), BATTERY_PROMPT_DELAY_MS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();

        if (updateManager == null) updateManager = new UpdateManager(this);
        UpdateManager manager = updateManager;
        // Bekleyen güncelleme varsa ve kurulum izni alındıysa kuruluma devam et, yoksa sürüm bilgisini sorgula
        if (manager.pendingUpdate != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || manager.activity.getPackageManager().canRequestPackageInstalls())) {
            JSONObject pending = manager.pendingUpdate;
            // Cleared before install, so a later resume cannot start the same install again.
            manager.pendingUpdate = null;
            manager.startDownload(pending);
        } else {
            long now = System.currentTimeMillis();
            // lastCheckTime is static, so the throttle spans activity instances. It is stamped
            // before the request is sent, so resumes during the request also skip. A resume one
            // millisecond short of updateIntervalMillis after the last check does nothing.
            if (!manager.downloading && now - UpdateManager.lastCheckTime >= UpdateManager.updateIntervalMillis) {
                UpdateManager.lastCheckTime = now;
                Request.Builder requestBuilder = new Request.Builder();
                // The timestamp query value and the no-cache header keep caches from answering
                // with an old version file.
                requestBuilder.url(Sunucu.adres("https://okulportal.example/dosyalar/Okulportal_surum.json?t=" + System.currentTimeMillis()));
                requestBuilder.header("Cache-Control", "no-cache");
                Request request = requestBuilder.build();
                // The request runs on its own thread because Android forbids network access on the
                // main thread.
                new Thread(new CameraTask(manager, 27, request)).start();
            }
        }

        // Runs on every resume, whichever update branch was taken above.
        HavaDurumu.konumuKaydet(this);

        // Konum izni yoksa ve ana ekranda widget varsa, açıklama bir kez gösterilir
        if (ContextHelper.checkPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SharedPreferences prefs =
                    getSharedPreferences("ixvolin_app", MODE_PRIVATE);
            boolean soruldu = prefs.getBoolean("hava_konum_soruldu", false);

            // Short-circuit evaluation means the widget lookup runs only while the flag is unset.
            // The dialog needs at least one placed WidgetProvider instance.
            if (!soruldu && AppWidgetManager.getInstance(this)
                    .getAppWidgetIds(new ComponentName(this, WidgetProvider.class)).length != 0) {
                // The flag is stored before the dialog is shown, so it appears at most once, even
                // if dismissed without a choice.
                prefs.edit().putBoolean("hava_konum_soruldu", true).apply();
                DialogBuilder dialogBuilder = new DialogBuilder(this);
                DialogParams fields = (DialogParams) dialogBuilder.params;
                fields.title = "Widget'ta hava durumu";
                fields.message = "Ana ekrandaki Okulportal widget'ı, tarihin altında bulunduğunuz yerin hava durumunu gösterebilir. Bunun için yaklaşık konum izni gerekir. İzin vermezseniz okulunuzun bulunduğu ilin havası gösterilir.";
                DialogClickListener continueListener = new DialogClickListener(0, this);
                fields.positiveText = "Devam";
                fields.positiveListener = continueListener;
                fields.negativeText = "Okulun ili yeter";
                // Only the positive button gets a listener.
                fields.negativeListener = null;
                dialogBuilder.create().show();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // flush writes in-memory cookies to storage, so they survive if the process dies while
        // paused.
        CookieManager.getInstance().flush();
        webView.onPause();
    }

    @Override
    public final void onDestroy() {
        // The bridge is removed before the WebView is destroyed; the null check covers a destroy
        // that arrives before the view was found.
        if (webView != null) {
            webView.removeJavascriptInterface("PanokulNative");
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate.
        webView.saveState(outState);
    }
}
