/*
 * Main-thread runnable that shows one snapshot of download progress: it sets the bar to the given
 * percent and writes both sizes in MB with one decimal.
 */
package app.update;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public final class ProgressUpdater implements Runnable {
    public final ProgressBar progressBar;
    public final int percent;
    public final TextView statusView;
    public final long downloadedBytes;
    public final long totalBytes;

    public ProgressUpdater(ProgressBar progressBar, int percent, TextView statusView, long downloadedBytes, long totalBytes) {
        this.progressBar = progressBar;
        this.percent = percent;
        this.statusView = statusView;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        this.progressBar.setProgress(this.percent);
        // 1048576 is 2^20, so 5,242,880 bytes of 12,582,912 show as "5.0 / 12.0 MB".
        double downloadedMb = this.downloadedBytes / 1048576.0;
        double totalMb = this.totalBytes / 1048576.0;
        this.statusView.setText(String.format(Locale.US, "%.1f / %.1f MB", downloadedMb, totalMb));
    }
}
