/*
 * Receives barcode results from the detector and hands each non-empty batch to the UI thread as a
 * BarcodeDisplayTask. release only shows a toast.
 */
package app.ixvolin.callbacks;

import android.content.Context;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.Detector;

// Detector.Processor implementation
public final class BarcodeDetectorProcessor implements Detector.Processor {
    public final ScannedBarcodeActivity activity;

    public BarcodeDetectorProcessor(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public final void receiveDetections(Detector.Detections detections) {
        SparseArray detectedItems = detections.getDetectedItems();
        int i = detectedItems.size();
        // Empty batches are dropped here, which is what lets BarcodeDisplayTask read index 0
        // without checking.
        if (i != 0) {
            EditText codeInput = this.activity.codeInput;
            Runnable task = new BarcodeDisplayTask(this, detectedItems);
            // post queues the task on the view's UI thread, where the EditText must be changed.
            codeInput.post(task);
        }
    }

    public final void release() {
        // The application context is used so the toast does not hold on to the activity.
        Context context = this.activity.getApplicationContext();
        String message = "Bellek sızıntılarını önlemek için barkod tarayıcı durduruldu";
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
