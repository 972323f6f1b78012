/*
 * Click listener of the photo screen; the index picks the view it serves. 0 is btn_foto: it checks
 * the number and the camera, marks the screen busy and takes the picture into photoFile, whose
 * outcome goes to a PhotoUploadCallback for that number. 1 is img_onizleme.
 */
package callbacks;

import android.view.View;
import android.widget.Toast;

import app.ixvolin.callbacks.PhotoUploadCallback;

import com.example.ixvolin.ResimEkle;

import java.io.File;

import support.ContextHelper;

public final class IndexedClickListener implements View.OnClickListener {
    public final ResimEkle activity;
    public final int index;

    public IndexedClickListener(ResimEkle activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the shown photo (index 1) retakes it, the same capture as the button.
        // showStatus disables only btn_foto, so busy is what keeps this second trigger from
        // starting a capture while one is running.
        ResimEkle a = this.activity;
        if (a.busy) {
            return;
        }
        String no = a.edt_ogrno.getText().toString().trim();
        if (no.isEmpty()) {
            Toast.makeText(a, "Öğrenci numarasını girin", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null until CameraTask 25 has bound the camera, and for good when the permission was denied.
        if (a.imageCapture == null) {
            Toast.makeText(a, "Kamera hazır değil", Toast.LENGTH_SHORT).show();
            return;
        }
        a.showStatus("Fotoğraf çekiliyor...", true);
        // One fixed file: onDestroy deletes the leftover, and busy rules out two captures at once.
        a.photoFile = new File(a.getCacheDir(), "ogrenci_foto.jpg");
        // The main executor, because CameraTask 5 and everything after it touch the views.
        a.imageCapture.takePicture(a.photoFile, ContextHelper.mainExecutor(a), new PhotoUploadCallback(a, no));
    }
}
