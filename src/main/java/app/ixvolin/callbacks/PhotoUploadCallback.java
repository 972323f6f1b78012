/*
 * Handles the outcome of a photo upload for ResimEkle. A transport failure hands a
 * DispatchingRunnable built with 13 and this callback to the UI thread. A response is reduced to a
 * message and a success flag, which an UploadResultTask then shows. Both paths go through
 * runOnUiThread, so the activity's views are touched only on the main thread, whatever thread
 * delivers the callback.
 */
package app.ixvolin.callbacks;

import android.util.Log;

import app.capture.DispatchingRunnable;
import app.usecase.CaptureFailure;

import com.example.ixvolin.ResimEkle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

// ── Upload callback ────────────────────────────────────────────────────────────
public final class PhotoUploadCallback implements Callback {
    public final String studentNo;

    public final ResimEkle activity;

    public PhotoUploadCallback(ResimEkle activity, String studentNo) {
        this.studentNo = studentNo;
        this.activity = activity;
    }

    public void onError(CaptureFailure error) {
        Log.e("ResimEkle", "Fotoğraf çekme hatası: " + error.getMessage());
        this.activity.showStatus("Fotoğraf çekilemedi, tekrar deneyin", false);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new DispatchingRunnable(13, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // An absent body leaves the empty string, which JSONObject rejects, so it ends in the
        // generic server-error message below.
        String reply = "";
        if (body != null) {
            reply = body.string();
        }
        String message = null;
        boolean success = false;
        try {
            JSONObject json = new JSONObject(reply);
            message = json.optString("message", "Sunucu cevabı okunamadı");
            // Both conditions must hold: a body whose status is success still counts as a failure
            // when response.isSuccessful() is false, and a missing status also means failure.
            success = response.isSuccessful() && "success".equals(json.optString("status"));
        } catch (Exception e) {
            message = "Sunucu hatası!";
        }
        this.activity.runOnUiThread(new UploadResultTask(this, success, this.studentNo, message));
    }
}
