/*
 * Runs on the UI thread to report one upload, writing a status line to ResimEkle and showing a
 * short toast.
 */
package app.ixvolin.callbacks;

import android.widget.Toast;

import com.example.ixvolin.ResimEkle;

// Shows the upload result on the UI thread
public final class UploadResultTask implements Runnable {
    public final boolean success;

    public final String studentNo;

    public final PhotoUploadCallback owner;

    public final String message;

    public UploadResultTask(PhotoUploadCallback owner, boolean success, String studentNo, String message) {
        this.owner = owner;
        this.success = success;
        this.studentNo = studentNo;
        this.message = message;
    }

    public final void run() {
        PhotoUploadCallback owner = this.owner;
        owner.getClass();
        boolean success = this.success;
        String message = this.message;
        // On success the status line is the prefix, the student number and the suffix. Otherwise
        // the server's message is shown unchanged.
        if (success) {
            message = "Kaydedildi: " + this.studentNo + " — sonraki öğrenci için numara girin";
        }
        ResimEkle activity = owner.activity;
        activity.showStatus(message, false);
        Toast.makeText(activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
