/*
 * Reports a failed student-control request by printing the error and showing its localized message
 * in a toast built from the application context.
 */
package app.ixvolin.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ixvolin.ScannedBarcodeActivity;

// Response.ErrorListener implementation
public final class ControlErrorListener implements Response.ErrorListener {
    public final ScannedBarcodeActivity activity;

    public ControlErrorListener(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public final void onErrorResponse(VolleyError error) {
        // No CameraRestartTimer is started here, so the camera stopped by TcNoTextWatcher is not
        // restarted by this path.
        error.printStackTrace();
        Context context = this.activity.getApplicationContext();
        String msg = error.getLocalizedMessage();
        int duration = 1;
        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }
}
