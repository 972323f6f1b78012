// Stand-in for CameraX's PreviewView: a FrameLayout (the stand-in camera draws no preview).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import app.usecase.SurfaceRequestHandle;

public class PreviewView extends FrameLayout {
    public final SurfaceProvider e0 = new SurfaceProvider();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceProvider getSurfaceProvider() {
        return e0;
    }

    public static class SurfaceProvider {
        public void d(SurfaceRequestHandle request) {
        }
    }
}
