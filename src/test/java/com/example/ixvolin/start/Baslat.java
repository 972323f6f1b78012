/*
 * Starts OkulSunucusu and prints what its start call returns, then sets up WebShellActivity on a
 * 360×640 dp xhdpi screen with native graphics. It runs the main looper for 5 s and then waits, in
 * real time, up to a 10 s mark for an alert dialog. Next it prints the WebView's last URL and
 * settings, a walk of the visible view tree, any showing dialog with its visible buttons, and any
 * activity the launcher started. Finally it draws the decor view into a bitmap, draws a showing
 * dialog centred over a dark veil, and writes the image as a PNG.
 */
package com.example.ixvolin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ixvolin.WebShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (bash build.sh start): Robolectric hosts the launcher with the server stand-in
 * running, then this prints what the screen shows and saves a screenshot to target/ekran.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Baslat {

    @Test
    public void baslat() throws Exception {
        System.out.println("Server stand-in: " + server.OkulSunucusu.start());
        WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        // The splash hides at the latest after 4 s; the update check answers from its own thread.
        long end = System.currentTimeMillis() + 10_000;
        // Idling the fake clock by 5 s passes the 4 s splash limit; the loop below then uses
        // wall-clock time, because the update check answers from a thread the looper does not
        // drive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The loop gives up quietly at the deadline; when no dialog exists, the dialog section is
        // simply left out of the output.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        WebView web = activity.webView;
        // Only the last 24 characters of the user agent are printed, which is where the app's own
        // suffix sits.
        System.out.println("WebView: " + shadowOf(web).getLastLoadedUrl()
                + " (JavaScript " + (web.getSettings().getJavaScriptEnabled() ? "on" : "off")
                + ", bridge PanokulNative " + (shadowOf(web).getJavascriptInterface("PanokulNative") != null ? "registered" : "missing")
                + ", user agent ..." + tail(web.getSettings().getUserAgentString()) + ")");
        describe(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(shadowOf(dialog).getMessage());
            // Negative before positive, and only buttons that exist and are visible, each printed
            // in brackets.
            for (int which : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
                if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
                    System.out.println("[" + dialog.getButton(which).getText() + "]");
                }
            }
        }
        // peek leaves the intent queued, so this only reports the launch and does not consume it.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("== Started: " + started.getAction() + " " + started.getData());
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        // The dialog has its own window and is not part of the activity's decor view, so it is
        // measured and drawn by hand over a 0x99000000 veil.
        if (dialog != null && dialog.isShowing()) {
            canvas.drawColor(0x99000000);
            View dv = dialog.getWindow().getDecorView();
            // Ninety percent of the screen width; for a 720 px decor that is 648 px, and the
            // translate below moves it (720 − 648) / 2 = 36 px in from the left.
            int w = decor.getWidth() * 9 / 10;
            dv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            // save and restore keep the translation confined to the dialog drawing.
            canvas.save();
            canvas.translate((decor.getWidth() - w) / 2f, (decor.getHeight() - dv.getMeasuredHeight()) / 2f);
            canvas.drawColor(Color.TRANSPARENT);
            dv.draw(canvas);
            canvas.restore();
        }
        // Made absolute so the printed path is complete; mkdirs creates target when it does not
        // exist yet.
        File out = new File("target/ekran.png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== Screenshot: " + out);
    }

    private static String tail(String s) {
        // Strings of 24 characters or fewer come back whole; longer ones keep their last 24.
        return s.length() > 24 ? s.substring(s.length() - 24) : s;
    }

    /**
     * Walks the tree depth-first and prints at most one line per view: non-empty text first,
     * otherwise a progress bar, otherwise the splash id.
     */
    private static void describe(View v, String indent) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "Text: " + ((TextView) v).getText());
        } else if (v instanceof ProgressBar) {
            System.out.println(indent + "Progress bar: " + ((ProgressBar) v).getProgress() + "%");
        } else if (v.getId() == com.example.ixvolin.R.id.splash) {
            System.out.println(indent + "Splash shown");
        }
        // A WebView is itself a ViewGroup, but its internal children are not walked.
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
