// Stand-in for the face-crop result callback (a lambda interface): receives the crop or null.
package imaging;

import android.graphics.Bitmap;

public interface FaceCallback {
    void deliver(Bitmap bitmap);
}
