/*
 * Watches the code field. When it holds exactly 11 characters, the watcher stops the camera and
 * sends a ControlRequest for that text through Volley. ControlResponseListener and
 * ControlErrorListener then report the answer on the scanner screen.
 */
package app.ixvolin.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.CameraSource;

// TextWatcher implementation
public final class TcNoTextWatcher implements TextWatcher {
    public final ScannedBarcodeActivity activity;

    public TcNoTextWatcher(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ScannedBarcodeActivity activity = this.activity;
        EditText editText = activity.codeInput;
        String text = editText.getText().toString();

        // Only an exact length of 11 triggers a request. Typing a 12th character sends nothing,
        // while deleting one and retyping it sends the request again.
        if (text.length() == 11) {
            CameraSource cameraSource = activity.cameraSource;
            // The camera is stopped before the request, so no new scan rewrites the field while
            // the answer is pending. The response listener restarts it through CameraRestartTimer.
            cameraSource.stop();

            // An unchecked switch selects the entry page; otherwise the activity's mode is sent.
            CompoundButton exitSwitch = this.activity.exitSwitch;
            String page = exitSwitch != null && !exitSwitch.isChecked() ? "giris" : this.activity.mode;

            android.content.Context appContext = this.activity.getApplicationContext();
            // A new request queue is built for each lookup from the application context, so it
            // does not hold on to the activity. It stops once its request has finished, so its
            // threads end.
            RequestQueue queue = Volley.newRequestQueue(appContext);
            queue.addRequestEventListener((finished, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
            });

            ControlResponseListener listener = new ControlResponseListener(this.activity);
            ControlErrorListener errorListener = new ControlErrorListener(this.activity);

            ControlRequest request = new ControlRequest(listener, errorListener, text, page);
            Request retryInput = request;

            // The timeout is 50,000 ms with one retry. With backoff 1.0, Volley raises the retry's
            // timeout to 100,000 ms, so a lookup can take about 150 seconds before the error
            // listener runs.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(50_000, 1, 1.0f);
            Request retryPolicy = retryInput.setRetryPolicy(policy);
            // Caching is off, so every scan reaches the server instead of getting a stored answer.
            retryPolicy.setShouldCache(false);
            queue.add(retryPolicy);

            EditText editText2 = this.activity.codeInput;
            // Fires the field's Done editor action, as if the user had confirmed the input.
            editText2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }
}
