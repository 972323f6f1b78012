/*
 * Success listener of the face search (kind 4). It takes the largest face, widens its box to a
 * portrait head-and-shoulders crop clamped to the photo, writes the crop as JPEG over the photo
 * file (the upload sends that file) and passes the crop on; no face or a failed write gives null.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

import imaging.FaceCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class CallbackDispatcher implements OnSuccessListener {
    public final Object onResult;
    public final Object bitmap;
    public final Object path;
    public final int kind;

    public CallbackDispatcher(Object onResult, Object bitmap, Object path, int kind) {
        this.onResult = onResult;
        this.bitmap = bitmap;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        FaceCallback callback = (FaceCallback) this.onResult;
        Bitmap bmp = (Bitmap) this.bitmap;
        List<Face> faces = (List<Face>) result;
        if (faces == null || faces.isEmpty()) {
            callback.deliver(null);
            return;
        }
        Rect box = null;
        for (Face face : faces) {
            Rect r = face.getBoundingBox();
            if (box == null || r.width() * r.height() > box.width() * box.height()) {
                box = r;
            }
        }
        // Half a face width on each side, 0.8 of its height above for the hair and 0.6 below for
        // the chin and neck: about 3:4 for a face of usual proportions.
        int x = Math.max(0, box.left - box.width() / 2);
        int y = Math.max(0, box.top - box.height() * 4 / 5);
        int right = Math.min(bmp.getWidth(), box.right + box.width() / 2);
        int bottom = Math.min(bmp.getHeight(), box.bottom + box.height() * 3 / 5);
        if (right <= x || bottom <= y) {
            callback.deliver(null);
            return;
        }
        Bitmap crop = Bitmap.createBitmap(bmp, x, y, right - x, bottom - y);
        try (FileOutputStream out = new FileOutputStream((String) this.path)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("YuzKirpici", "Kırpılan resim yazılamadı", e);
            callback.deliver(null);
            return;
        }
        callback.deliver(crop);
    }

    /** CameraX's release of a pending surface callback (CameraTask 24); not on the photo path. */
    public final void release() {
    }
}
