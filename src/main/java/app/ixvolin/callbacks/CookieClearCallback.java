/*
 * Completes the logout started by WebShellAction. Once cookie removal reports back, the callback
 * flushes the cookie store, clears the web view's back history and loads the portal start page,
 * whose finished load clears the history once more.
 */
package app.ixvolin.callbacks;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.example.ixvolin.WebShellActivity;

// Reloads the home page once cookies are cleared
public final class CookieClearCallback implements ValueCallback {
    public final WebShellActivity activity;

    public final CookieManager cookieManager;

    public CookieClearCallback(WebShellActivity activity, CookieManager cookieManager) {
        this.activity = activity;
        this.cookieManager = cookieManager;
    }

    public final void onReceiveValue(Object value) {
        WebShellActivity activity = this.activity;
        activity.getClass();
        // flush writes the removal to persistent storage, so a restart does not bring the old
        // session back.
        this.cookieManager.flush();
        // clearHistory keeps the current page, so the history is cleared again once the start page
        // has loaded; Back then cannot return to pages of the signed-out session. The reload
        // happens whether removal reported true or not.
        activity.webView.clearHistory();
        activity.historyToClear = true;
        activity.webView.loadUrl("https://portal.example/");
    }
}
