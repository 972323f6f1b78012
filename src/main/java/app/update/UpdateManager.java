/*
 * Owns the update download. It holds one OkHttp client with a 15 s connect and 60 s read timeout,
 * a main-looper handler that worker threads post UI work to, and the activity used for dialogs.
 * startDownload blocks overlapping downloads with the downloading flag, builds a non-cancelable
 * progress dialog, and hands its views to an ApkDownloadTask on a new thread. pendingUpdate holds
 * an update set aside while the user visits install-permission settings.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ixvolin.WebShellActivity;

import android.app.AlertDialog;
import app.alert.DialogParams;
import app.dialog.DialogBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class UpdateManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first startDownload onward, and while it is true, later startDownload calls
     * return at once.
     */
    public boolean downloading;
    public final OkHttpClient httpClient;
    /**
     * Three hours, which is 10,800,000 ms.
     */
    public static final long updateIntervalMillis = TimeUnit.HOURS.toMillis(3);
    /**
     * These two fields are static, so every UpdateManager in the process shares them, and they
     * outlive any single instance.
     */
    public static long lastCheckTime = 0;
    public static int skippedVersionCode = 0;
    public final WebShellActivity activity;
    public JSONObject pendingUpdate;

    public UpdateManager(WebShellActivity webShellActivity) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
        this.downloading = false;
        this.activity = webShellActivity;
    }

    // İlerleme penceresini açar ve indirmeyi ayrı bir iş parçacığında başlatır; indirme sürerken tekrar çağrılırsa bir şey yapmaz.
    public final void startDownload(JSONObject update) {
        if (this.downloading) {
            return;
        }
        this.downloading = true;
        Context webShellActivity = this.activity;
        ProgressBar progressBar =
                new ProgressBar(
                        webShellActivity,
                        null,
                        android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        TextView statusText = new TextView(webShellActivity);
        statusText.setText("İndiriliyor...");
        LinearLayout linearLayout = new LinearLayout(webShellActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels. For example, density 2.75 gives 55 px, and the bottom padding
        // uses half of that, 27.
        int pad = (int) (20 * webShellActivity.getResources().getDisplayMetrics().density);
        linearLayout.setPadding(pad, pad, pad, pad / 2);
        linearLayout.addView(statusText);
        linearLayout.addView(progressBar);
        DialogBuilder dialog = new DialogBuilder(webShellActivity);
        String title = "Kalemlik " + update.optString("versionName") + " indiriliyor";
        DialogParams params = (DialogParams) dialog.params;
        params.title = title;
        params.view = linearLayout;
        // Back presses and outside taps cannot dismiss it mid-download, and the task receives this
        // dialog for its final step.
        params.cancelable = false;
        AlertDialog create = dialog.create();
        create.show();
        // The views are built here on the calling thread before the worker starts, and the worker
        // reaches them only through handler posts.
        new Thread(new ApkDownloadTask(this, update, progressBar, statusText, create)).start();
    }
}
