// Stand-in for AndroidX's ContentInfoCompat.Builder: declarations only, no job reaches it.
package viewsupport;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    Object build();
}
