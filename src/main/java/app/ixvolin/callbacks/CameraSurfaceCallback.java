/*
 * Ties the preview surface to the camera. When the surface is created, cameraSource starts if
 * ContextHelper.checkPermission returns 0; otherwise ContextHelper.requestPermissions is called with request code 201. Destroying the surface stops
 * the camera.
 */
package app.ixvolin.callbacks;

import android.view.SurfaceHolder;

import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;
import support.ContextHelper;

// Starts and stops the camera with the preview surface
public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final ScannedBarcodeActivity activity;

    public CameraSurfaceCallback(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        ScannedBarcodeActivity activity = this.activity;

        try {
            int result = ContextHelper.checkPermission(activity, "android.permission.CAMERA");
            if (result == 0) {
                // The holder is read back from activity.surfaceView rather than the parameter, so
                // this callback must be registered on that same view's holder.
                SurfaceHolder holder = activity.surfaceView.getHolder();
                activity.cameraSource.start(holder);
            } else {
                String permission = "android.permission.CAMERA";
                String[] permissions = new String[] { permission };
                ContextHelper.requestPermissions(activity, permissions, 201);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        ScannedBarcodeActivity activity = this.activity;
        CameraSource cameraSource = activity.cameraSource;
        // Stopping here keeps the camera from drawing into a surface that no longer exists.
        // surfaceCreated starts it again when the surface returns.
        cameraSource.stop();
    }

    /**
     * Size changes need no action, because the camera keeps the same holder.
     */
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
