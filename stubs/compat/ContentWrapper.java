// Stand-in for AndroidX's InputContentInfoCompat / ContentInfoCompat builder: declarations only.
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import viewsupport.ContentInfoBuilder;

public class ContentWrapper implements ContentInfoBuilder {
    public Object value;

    public ContentWrapper(ClipData clip, int source) {
    }

    @Override
    public void setLinkUri(Uri uri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public Object build() {
        // Gives null; AndroidX's builder returns the built content.
        return null;
    }
}
