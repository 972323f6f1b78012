// Stand-in for Play-services vision CameraSource: its frames come from the image file named by the camera setting.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraSource {
    /** The camera setting: JVM system property naming the image file the camera sees. */
    public static final String KAMERA = "ixvolin.kamera";

    private final Detector<?> detector;
    private boolean running;
    private int session;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }

    /**
     * Reads the camera image and hands one frame to the detector on the camera's own thread. Without
     * the setting the camera runs but sees nothing; an unreadable file fails like a camera that can't open.
     */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (running) {
            return this;
        }
        String path = System.getProperty(KAMERA);
        Bitmap frame = null;
        if (path != null) {
            byte[] image = Files.readAllBytes(Paths.get(path));
            frame = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (frame == null) {
                throw new IOException("Kamera açılamadı: " + path);
            }
        }
        running = true;
        int current = ++session;
        if (frame == null) {
            Log.w("CameraSource", "Kamera görüntüsü yok (" + KAMERA + ")");
            return this;
        }
        Bitmap image = frame;
        Thread camera = new Thread(() -> {
            preview(holder, image);
            if (isRunning(current)) {
                detector.receiveFrame(image);
            }
        }, "CameraSource");
        camera.setDaemon(true);
        camera.start();
        return this;
    }

    private synchronized boolean isRunning(int current) {
        return running && session == current;
    }

    private static void preview(SurfaceHolder holder, Bitmap frame) {
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public synchronized void stop() {
        running = false;
    }

    public void release() {
        stop();
        detector.release();
    }
}
