/*
 * A step run later, chosen by kind. Kind 6 takes the face-crop result of CameraTask 5 and hands it
 * with the student number to ImageUploader, which uploads it or, for null, reports that no face
 * was found. Kind 1 is CameraX's cancellation of a GL input surface request, which no job reaches.
 */
package app.capture;

import android.graphics.Bitmap;

import app.ixvolin.callbacks.PhotoUploadCallback;

import imaging.FaceCallback;

public final class DeferredAction implements FaceCallback, Runnable {
    public final Object target;
    public final int kind;
    public final Object extra;

    public DeferredAction(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override // FaceCallback (kind 6)
    public final void deliver(Bitmap bitmap) {
        new ImageUploader((PhotoUploadCallback) this.target, 0, (String) this.extra).uploadBitmap(bitmap);
    }

    @Override // Runnable (kind 1)
    public final void run() {
        // The stand-in camera has no GL pipeline, so there is no surface request to cancel.
    }
}
