// Stand-in for CameraX's ImageReaderProxy: declarations only, no job reaches it.
package cameraimpl;

import camera.ImageHandle;

public interface ImageReaderHandle {
    ImageHandle acquireLatestImage();
}
