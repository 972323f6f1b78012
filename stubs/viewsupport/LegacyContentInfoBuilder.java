// Stand-in for AndroidX's ContentInfoCompat.BuilderCompatImpl: declarations only.
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Setters drop their input; build returns null, not AndroidX's ContentInfoCompat.
 */
public class LegacyContentInfoBuilder implements ContentInfoBuilder {
    public ClipData clip;
    public int source;

    @Override
    public void setLinkUri(Uri uri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public Object build() {
        return null;
    }
}
