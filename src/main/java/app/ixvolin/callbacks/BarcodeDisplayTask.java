/*
 * Runs on the UI thread after a detection. It copies the displayValue of the first barcode into
 * activity.lastCode and shows it in codeInput.
 */
package app.ixvolin.callbacks;

import android.util.SparseArray;
import android.widget.EditText;

import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.barcode.Barcode;

// Puts the first detected barcode into the input field
public final class BarcodeDisplayTask implements Runnable {
    public final BarcodeDetectorProcessor processor;

    public final SparseArray detections;

    public BarcodeDisplayTask(BarcodeDetectorProcessor processor, SparseArray detections) {
        this.detections = detections;
        this.processor = processor;
    }

    public final void run() {
        BarcodeDetectorProcessor processor = this.processor;

        EditText editText = processor.activity.codeInput;
        editText.setText("");

        // valueAt(0) takes the first entry by index, not by key. The processor posts this task
        // only when the array was non-empty, so index 0 exists.
        Object detection = this.detections.valueAt(0);
        Barcode barcode = (Barcode) detection;
        String displayValue = barcode.displayValue;
        ScannedBarcodeActivity activity = processor.activity;
        // lastCode is stored first and then written into the field, so both hold the same value
        // after this runs.
        activity.lastCode = displayValue;

        EditText editText2 = activity.codeInput;
        editText2.setText(activity.lastCode);
    }
}
