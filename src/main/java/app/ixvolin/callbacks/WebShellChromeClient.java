/*
 * Connects WebView page events to the activity. It grants page permission requests only to
 * portal.example origins and their subdomains. It drives the activity's progress bar and routes
 * file-chooser requests through the activity's fileChooserLauncher, parking the WebView's result
 * callback in activity.filePathCallback until a result arrives.
 */
package app.ixvolin.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.ixvolin.WebShellActivity;

public final class WebShellChromeClient extends WebChromeClient {

    public final WebShellActivity activity;

    public WebShellChromeClient(WebShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Same host rule as URL loading: an exact match or a ".portal.example" suffix, and a null
        // host is denied.
        String host = request.getOrigin().getHost();
        if (host != null && (host.equals("portal.example") || host.endsWith(".portal.example"))) {
            // Grants every resource the page asked for, not a subset.
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden; any lower value shows it again.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                    WebChromeClient.FileChooserParams fileChooserParams) {
        // A pending callback from an earlier chooser is answered with null before being replaced,
        // so no request is left waiting.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        try {
            Intent intent = fileChooserParams.createIntent();
            activity.fileChooserLauncher.launch(intent);
            return true;
        } catch (Exception e) {
            // Cleared on failure so no stale callback stays stored; returning false tells the
            // WebView that no chooser was shown.
            activity.filePathCallback = null;
            android.widget.Toast.makeText(activity, "Dosya seçici açılamadı", android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
