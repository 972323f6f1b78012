// Stand-in for AndroidX's InputContentInfoCompat implementation: declarations only.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    void requestPermission();

    Object unwrap();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
