// Stand-in for CameraX's image reader queue: declarations only, no job reaches it.
package camera;

import cameraimpl.ImageReaderHandle;

public class ImageQueue {
    public final Object lock = new Object();
    public int pendingCount;

    public void onImageAvailable(ImageReaderHandle reader) {
    }
}
