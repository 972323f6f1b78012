// Stand-in for CameraX's image delivery step: declarations only, no job reaches it.
package cameracontrol;

import camera.ImageHandle;
import imaging.CaptureError;

public class ImageDelivery {
    public Object pendingRequest;

    public void deliverImage(ImageHandle image) {
    }

    public void deliverError(CaptureError error) {
    }
}
