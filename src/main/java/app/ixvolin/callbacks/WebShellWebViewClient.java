/*
 * Governs page loading inside the activity's WebView. The first finished page schedules a delayed
 * follow-up action on the WebView; after logout the next finished page clears the back history.
 * Main-frame load errors and SSL errors are shown as toasts.
 * Links to hosts outside portal.example and its subdomains are handed to an external ACTION_VIEW
 * intent instead of being loaded.
 */
package app.ixvolin.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ixvolin.WebShellActivity;

public final class WebShellWebViewClient extends WebViewClient {

    public final WebShellActivity activity;

    public WebShellWebViewClient(WebShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After logout the start page is the only entry left in the history.
        if (activity.historyToClear) {
            activity.historyToClear = false;
            view.clearHistory();
        }
        // The pageLoaded flag is set here and never cleared in this class, so later navigations do
        // not schedule the action again.
        if (!activity.pageLoaded) {
            activity.pageLoaded = true;
            android.util.Log.d("WebShell", "İlk sayfa yüklendi: " + url);
            // Posted on the WebView rather than run inline, so it runs 600 ms later on the UI
            // thread.
            activity.webView.postDelayed(new WebShellAction(activity, 5), 600L);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images, scripts and other subresources are ignored; only a failed page load
        // is reported.
        if (request.isForMainFrame()) {
            android.util.Log.e("WebShell", "Yükleme hatası: " + error.getDescription());
            android.widget.Toast.makeText(activity, "Bağlantı hatası: " + error.getDescription(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
        // Cancelling stops the load instead of proceeding with the failing certificate.
        handler.cancel();
        android.widget.Toast.makeText(activity, "Güvenlik (SSL) hatası", android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String host = uri.getHost();
        // Returning false lets the WebView handle host-less URLs itself.
        if (host == null) return false;
        // "a.portal.example" stays in the WebView, while "myportal.example" matches neither test
        // and goes out.
        if (host.equals("portal.example") || host.endsWith(".portal.example")) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            android.widget.Toast.makeText(activity, "Bu bağlantı açılamadı: " + uri, android.widget.Toast.LENGTH_SHORT).show();
        }
        // Returns true even when no app accepted the intent, so a non-portal URL is never loaded
        // in the WebView.
        return true;
    }
}
