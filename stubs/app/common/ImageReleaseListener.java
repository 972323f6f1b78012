// Stand-in for a CameraX internal (an ImageWriter release listener): declarations only, no job reaches it.
package app.common;

import android.media.ImageWriter;

public interface ImageReleaseListener {
    void onImageReleased(ImageWriter writer);
}
