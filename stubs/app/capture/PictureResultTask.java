// Stand-in for a CameraX internal (TakePictureRequest in-memory/postview delivery): declarations only, no job reaches it.
package app.capture;

import app.usecase.ImageHandle;

public final class PictureResultTask implements Runnable {
    public final PictureRequest request;
    public final Object result;
    public final int mode;

    public PictureResultTask(PictureRequest request, Object result, int mode) {
        this.request = request;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ((ImageHandle) result).close();
        }
    }
}
