// Stand-in for a CameraX internal (PreviewView's surface-provider holder): declarations only, no job reaches it.
package app.preview;

public final class PreviewHolder {
    public Object view;
}
