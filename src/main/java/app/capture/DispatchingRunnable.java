/*
 * A step posted to the UI thread, chosen by kind. Kind 13 reports that the photo upload did not
 * reach the server and lets the user try again.
 */
package app.capture;

import android.widget.Toast;

import app.ixvolin.callbacks.PhotoUploadCallback;

public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        PhotoUploadCallback callback = (PhotoUploadCallback) this.target;
        callback.activity.showStatus("Bağlantı hatası — tekrar deneyin", false);
        Toast.makeText(callback.activity, "Bağlantı hatası — tekrar deneyin", Toast.LENGTH_SHORT).show();
    }
}
