// Stand-in for CameraX's ImageCapture on a device whose sensor frame is the image file named by the camera setting.
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import app.capture.CameraTask;
import app.capture.PictureRequest;
import app.capture.ProcessingJob;
import app.capture.TrackedRequest;
import app.ixvolin.callbacks.PhotoUploadCallback;
import app.output.SavedOutput;
import app.usecase.CaptureFailure;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapturer {
    /** The camera setting: path of the image file the "sensor" sees. */
    public static final String KAMERA = "ixvolin.kamera";

    private Object owner;

    public void bind(Object owner) {
        this.owner = owner;
    }

    /**
     * Writes a JPEG of the current frame to out (with the frame file's EXIF orientation, as a
     * camera records its sensor rotation) and reports through CameraTask 1, or 3 on a failure.
     */
    public void takePicture(File out, Executor executor, PhotoUploadCallback callback) {
        ProcessingJob job = new ProcessingJob(new TrackedRequest(new PictureRequest(executor, callback)));
        Handler main = new Handler(Looper.getMainLooper());
        if (owner == null) {
            main.post(new CameraTask(job, 3, new CaptureFailure("Not bound to a valid Camera", null)));
            return;
        }
        try {
            String frameFile = System.getProperty(KAMERA);
            Bitmap frame = frameFile == null ? null : BitmapFactory.decodeFile(frameFile);
            if (frame == null) {
                throw new IOException("No camera frame: " + frameFile);
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            }
            String orientation = null;
            try {
                orientation = new ExifInterface(frameFile).getAttribute(ExifInterface.TAG_ORIENTATION);
            } catch (IOException e) {
                // not a JPEG: upright
            }
            if (orientation != null && !"1".equals(orientation)) {
                ExifInterface exif = new ExifInterface(out.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
            main.post(new CameraTask(job, 1, new SavedOutput(Uri.fromFile(out))));
        } catch (IOException e) {
            main.post(new CameraTask(job, 3, new CaptureFailure(e.getMessage(), e)));
        }
    }
}
