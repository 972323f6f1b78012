/*
 * Holds one back-navigation registration: a host, a kind tag set by whichever constructor ran, an
 * active flag and a callback list. The activity constructor starts it active, the fragment
 * constructor inactive. Kind 0 steps back in the WebView history, and at its root closes the
 * activity.
 */
package app.ixvolin.callbacks;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.example.ixvolin.WebShellActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackRegistry extends OnBackPressedCallback {

    // 0: created for WebShellActivity, 1: created for a Fragment
    public int kind;
    public Object host;

    public boolean active;
    public androidx.activity.u_2 backCallback;

    /**
     * Copy-on-write, so iterating sees a snapshot even while entries are added or removed.
     */
    public final CopyOnWriteArrayList callbacks;

    public BackCallbackRegistry(boolean enabledByDefault) {
        super(enabledByDefault);
        this.callbacks = new CopyOnWriteArrayList();
        this.active = enabledByDefault;
    }

    public BackCallbackRegistry(WebShellActivity activity) {
        this(true);
        this.kind = 0;
        this.host = activity;
    }

    public BackCallbackRegistry(Fragment fragment) {
        this(false);
        this.kind = 1;
        this.host = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.kind == 0) {
            WebShellActivity activity = (WebShellActivity) this.host;
            WebView webView = activity.webView;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
