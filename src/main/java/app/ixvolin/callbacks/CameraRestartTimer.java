/*
 * Waits three seconds after a student-control result, then clears the scanner screen. It restarts
 * the camera when ContextHelper.checkPermission returns 0; otherwise it calls ContextHelper.requestPermissions with request code 201.
 */
package app.ixvolin.callbacks;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;

import com.example.ixvolin.R;
import com.example.ixvolin.ScannedBarcodeActivity;

import java.io.IOException;
import support.ContextHelper;

// CountDownTimer that resets the screen and restarts the camera
public final class CameraRestartTimer extends CountDownTimer {
    public final ScannedBarcodeActivity activity;

    public CameraRestartTimer(ScannedBarcodeActivity activity) {
        // The timer runs 3000 ms with a 1000 ms interval. onTick does nothing, so only the single
        // onFinish after about three seconds matters.
        super(3000, 1000);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        try {
            String cameraPermission = "android.permission.CAMERA";
            ScannedBarcodeActivity activity = this.activity;

            // The view reset runs before the camera call, so the screen is cleared even when
            // starting the camera throws and the IOException is only printed.
            activity.infoText.setTextColor(Color.WHITE);
            activity.codeInput.setText("");
            activity.logoView.setImageBitmap(null);
            activity.infoText.setText(R.string.citeleyicleri_hizala);

            int result = ContextHelper.checkPermission(activity, cameraPermission);
            if (result == 0) {
                SurfaceHolder holder = activity.surfaceView.getHolder();
                activity.cameraSource.start(holder);
            } else {
                String[] permissions = new String[] { cameraPermission };
                ContextHelper.requestPermissions(activity, permissions, 201);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
