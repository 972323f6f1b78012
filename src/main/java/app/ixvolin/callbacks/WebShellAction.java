/*
 * Runs one WebShellActivity action chosen by the action number. The actions are opening the widget
 * configuration screen, hiding the splash, logging out by clearing cookies, or asking once for
 * exemption from battery optimization. Case 3 and the default both call hideSplash, while case 1
 * only hides splashView directly. Failures to start an activity are caught and logged, so a
 * missing screen or settings page does not end the activity.
 */
package app.ixvolin.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import com.example.ixvolin.WebShellActivity;
import com.example.ixvolin.widget.WidgetConfigActivity;

public final class WebShellAction implements Runnable {
    public final int action;

    public final WebShellActivity activity;

    public WebShellAction(WebShellActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        WebShellActivity activity = this.activity;

        switch (this.action) {

            // ─── Case 0: OPEN WIDGET CONFIG ───
            case 0:
                activity.getClass();

                try {
                    // Any exception from startActivity is logged and swallowed, leaving the user
                    // on the web shell.
                    Intent intent = new Intent(activity, WidgetConfigActivity.class);
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    Log.e("WebShell", "WidgetConfig açılamadı", exception);
                }
                break;

            // ─── Case 1: HIDE SPLASH ───
            case 1:
                View view = activity.splashView;
                view.setVisibility(View.GONE);
                break;

            // ─── Case 2: LOGOUT ───
            case 2:
                activity.getClass();

                CookieManager cookieManager = CookieManager.getInstance();
                CookieClearCallback callback = new CookieClearCallback(activity, cookieManager);
                // Cookie removal is asynchronous. The reload happens in CookieClearCallback once
                // removal finishes, so the home page is not loaded with the old cookies.
                cookieManager.removeAllCookies(callback);
                break;

            // ─── Case 3: HIDE SPLASH ───
            case 3:
                activity.hideSplash();
                break;

            // ─── Case 4: BATTERY OPTIMIZATION EXEMPTION REQUEST ───
            case 4:
                activity.getClass();

                try {
                    SharedPreferences prefs =
                            activity.getSharedPreferences("ixvolin_app", Context.MODE_PRIVATE);

                    // The battery_prompt_shown flag in the ixvolin_app preferences makes the prompt
                    // a one-time event per install.
                    boolean shown = prefs.getBoolean("battery_prompt_shown", false);
                    if (!shown) {

                        PowerManager powerManager =
                                (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

                        // With no PowerManager nothing is stored, so the check is tried again on
                        // the next run.
                        if (powerManager != null) {
                            String packageName = activity.getPackageName();
                            boolean ignoring = powerManager.isIgnoringBatteryOptimizations(packageName);

                            if (ignoring) {
                                // When the app is already exempt, the flag is set without showing
                                // anything.
                                prefs.edit().putBoolean("battery_prompt_shown", true).apply();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                // The request intent takes the app's own package as a package:
                                // URI, so the system knows which app the exemption is for.
                                Uri uri = Uri.parse("package:" + packageName);
                                intent.setData(uri);
                                activity.startActivity(intent);
                                // The flag is written only after startActivity returns. If
                                // launching the settings screen throws, the flag stays false and
                                // the prompt is tried again next time.
                                prefs.edit().putBoolean("battery_prompt_shown", true).apply();
                            }
                        }
                    }
                } catch (Exception exception) {
                    Log.w("WebShell", "Battery optimization istisnası istenemedi", exception);
                }
                break;

            // ─── DEFAULT: HIDE SPLASH ───
            default:
                activity.hideSplash();
                break;
        }
    }
}
