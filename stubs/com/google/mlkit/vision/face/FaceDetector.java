// Stand-in for ML Kit's FaceDetector: finds faces as skin-toned regions of the pixels.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import app.tasks.WorkTaskImpl;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * Unlike ML Kit, which runs detection in the background, this stub detects on the calling
     * thread and returns a task that is already complete.
     */
    public Task process(InputImage image) {
        WorkTaskImpl task = new WorkTaskImpl();
        Bitmap bitmap = image.getBitmapInternal();
        if (closed) {
            task.setException(new IllegalStateException("This detector is already closed!"));
        } else if (bitmap == null || bitmap.isRecycled()) {
            task.setException(new IllegalArgumentException("Input image is not usable"));
        } else {
            task.setResult(detect(bitmap));
        }
        return task;
    }

    public void close() {
        closed = true;
    }

    /**
     * Skin pixels (YCbCr: Cb 77-127, Cr 133-173) of a downscaled copy, grouped into 4-connected
     * regions; a region of at least 1.5% of the frame, width/height 0.5-1.6 and at least 40% filled
     * is a face, its box scaled back to the input size.
     */
    private List<Face> detect(Bitmap bitmap) {
        // The performance mode here only sets the downscale limit: a 640x480 frame is scaled to
        // 240x180 in accurate mode or 160x120 in fast mode, and the boxes are scaled back.
        int limit = options.performanceMode == FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE ? 240 : 160;
        float scale = Math.min(1f, (float) limit / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] skin = new boolean[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
            double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
            skin[i] = cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
        }
        List<Face> faces = new ArrayList<>();
        int[] queue = new int[w * h];
        boolean[] seen = new boolean[w * h];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int minX = w;
            int minY = h;
            int maxX = -1;
            int maxY = -1;
            while (head < tail) {
                int p = queue[head++];
                int x = p % w;
                int y = p / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int bw = maxX - minX + 1;
            int bh = maxY - minY + 1;
            float ratio = (float) bw / bh;
            if (tail >= 0.015f * w * h && ratio >= 0.5f && ratio <= 1.6f && tail >= 0.4f * bw * bh) {
                faces.add(new Face(new Rect(Math.round(minX / scale), Math.round(minY / scale),
                        Math.min(bitmap.getWidth(), Math.round((maxX + 1) / scale)),
                        Math.min(bitmap.getHeight(), Math.round((maxY + 1) / scale)))));
            }
        }
        if (small != bitmap) {
            small.recycle();
        }
        return faces;
    }
}
