// Stand-in for Camera2's ZslControlImpl: declarations only, no job reaches it.
package cameracontrol;

import camera.ImageHandle;

public class ZslControl {
    public ImageBuffer imageBuffer;

    public static class ImageBuffer {
        public void enqueue(ImageHandle image) {
        }
    }
}
