/*
 * Downloads an update APK on a worker thread and streams it straight into a package installer
 * session, then commits that session for install. Every UI change is posted to the host's
 * main-thread handler: a ProgressUpdater for each new whole percent, a StatusTextTask before
 * commit, and a final CameraTask carrying the error text or null. Bytes are hashed with SHA-256 as
 * they are written so they can be checked against the update JSON before install. Any exception
 * abandons the session, if one was created.
 */
package app.update;

import app.camera.CameraTask;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ixvolin.Sunucu;
import com.example.ixvolin.guncelleme.KurulumAlicisi;

import android.app.AlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ApkDownloadTask implements Runnable {
    public final UpdateManager host;
    public final JSONObject update;
    /**
     * The progress bar and status view are touched only through runnables posted to the main
     * handler, never directly from this thread.
     */
    public final ProgressBar progressBar;
    public final TextView statusView;
    /**
     * Handed to the final CameraTask together with the error.
     */
    public final AlertDialog dialog;

    public ApkDownloadTask(UpdateManager updateManager, JSONObject update, ProgressBar progressBar, TextView textView, AlertDialog dialog) {
        this.host = updateManager;
        this.update = update;
        this.progressBar = progressBar;
        this.statusView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String error;
            UpdateManager updateManager = this.host;
            Handler handler = updateManager.handler;
            Context context = updateManager.activity;
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // -1 means no session exists yet, so the catch block knows whether one must be
            // abandoned.
            int currentSession = -1;
            try {
                PackageInstaller.SessionParams sessionParams =
                        new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                sessionParams.setAppPackageName(context.getPackageName());
                // optLong gives 0 when boyut is missing, and 0 counts as an unknown size, so
                // setSize is skipped.
                long totalSize = this.update.optLong("boyut", 0L);
                if (totalSize > 0) {
                    sessionParams.setSize(totalSize);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AndroidCompat.disableUserAction(sessionParams);
                }
                // Once this succeeds, any later exception abandons this session id in the catch
                // block.
                currentSession = packageInstaller.createSession(sessionParams);

                // Falls back to a built-in address when the JSON has no url.
                String url =
                        this.update.optString("url", "https://kalemlik.example/dosyalar/Kalemlik.apk");

                Request.Builder requestBuilder = new Request.Builder();
                // Adds versionCode as query v, so versionCode 42 gives ...?v=42, and a missing
                // code gives v=0. The whole string then passes through Sunucu.adres.
                requestBuilder.url(Sunucu.adres(url + "?v=" + this.update.optInt("versionCode")));
                Request request = requestBuilder.build();

                // The digest is fed exactly the bytes written to the session, so it describes what
                // will be installed.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");

                try (PackageInstaller.Session session = packageInstaller.openSession(currentSession)) {
                    try (Response response = this.host.httpClient.newCall(request).execute()) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful()) {
                            // A non-2xx status aborts with the code in the message, for example
                            // "Sunucu cevabı 404", which reaches CameraTask as the error.
                            throw new Exception("Sunucu cevabı " + response.code());
                        }
                        // Sunucunun bildirdiği uzunluk varsa JSON'daki boyutun yerine geçer.
                        if (body.contentLength() > 0) {
                            totalSize = body.contentLength();
                        }

                        try (InputStream source = body.byteStream()) {
                            try (OutputStream output =
                                         session.openWrite(
                                                 "Kalemlik.apk",
                                                 0,
                                                 totalSize > 0 ? totalSize : -1)) {
                                byte[] buffer = new byte[65536];
                                long downloaded = 0L;
                                int lastReported = -1;

                                while (true) {
                                    int readBytes = source.read(buffer);
                                    // read returns -1 at end of stream, which ends the loop.
                                    if (readBytes <= 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, readBytes);
                                    digest.update(buffer, 0, readBytes);

                                    downloaded += readBytes;
                                    if (totalSize > 0) {
                                        // Multiplying before dividing keeps whole-percent
                                        // precision, and long math avoids overflow. For example,
                                        // 3,000,000 of 12,000,000 bytes gives 25.
                                        int percent = (int) (downloaded * 100 / totalSize);
                                        // Posting only when the whole percent changes yields about
                                        // one post per percent instead of one per 64 KiB chunk.
                                        if (percent != lastReported) {
                                            lastReported = percent;
                                            handler.post(
                                                    new ProgressUpdater(
                                                            this.progressBar,
                                                            lastReported,
                                                            this.statusView,
                                                            downloaded,
                                                            totalSize));
                                        }
                                    }
                                }

                                // Flushes the written bytes to disk before the stream closes and
                                // the session is committed.
                                session.fsync(output);
                            }
                        }

                        // Lowercased because the hex string built below is lowercase. A missing
                        // sha256 gives the default from optString.
                        String expectedSha256 =
                                this.update.optString("sha256", "")
                                        .toLowerCase(Locale.US);
                        byte[] digestBytes = digest.digest();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (byte b : digestBytes) {
                            // Each byte becomes two lowercase hex digits (byte -1 gives ff), so
                            // the 32 digest bytes yield 64 characters.
                            stringBuilder.append(
                                    String.format(Locale.US, "%02x", b));
                        }
                        String downloadedSha256 = stringBuilder.toString();

                        // Beklenen özet verilmemişse doğrulama atlanır.
                        if (!expectedSha256.isEmpty()
                                && !expectedSha256.equals(downloadedSha256)) {
                            throw new Exception(
                                    "İndirilen dosya doğrulanamadı (yarım ya da"
                                            + " farklı dosya). Biraz sonra tekrar"
                                            + " deneyin.");
                        }

                        // Queued on the main thread before the commit request is made.
                        handler.post(
                                new StatusTextTask(14, this.statusView));

                        // Commit hands the session to the installer, and the result arrives as a
                        // broadcast to KurulumAlicisi. Using the session id as the request code
                        // gives each session its own PendingIntent. On S and later the mutability
                        // flag must be explicit, and FLAG_MUTABLE lets the installer add result
                        // extras.
                        session.commit(
                                PendingIntent.getBroadcast(
                                                context,
                                                currentSession,
                                                new Intent(
                                                        context, KurulumAlicisi.class),
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                                        ? PendingIntent.FLAG_MUTABLE
                                                                | PendingIntent
                                                                        .FLAG_UPDATE_CURRENT
                                                        : PendingIntent
                                                                .FLAG_UPDATE_CURRENT)
                                        .getIntentSender());
                    }
                }
                // A null error tells CameraTask the install was handed off without failure.
                error = null;
            } catch (Exception e) {
                Log.e("Guncelleyici", "Güncelleme indirilemedi", e);
                // Prefers the exception message and falls back to toString when the message is
                // null.
                error = e.getMessage() != null ? e.getMessage() : e.toString();
                if (currentSession != -1) {
                    try {
                        // Abandoning releases the partly written session. A failure here is
                        // ignored so the result below is still posted.
                        packageInstaller.abandonSession(currentSession);
                    } catch (Exception e2) {
                    }
                }
            }
            // Posted after both the success and the catch path, so the main thread learns the task
            // ended.
            handler.post(
                    new CameraTask(
                            this.host,
                            this.dialog,
                            error,
                            13));
    }
}
