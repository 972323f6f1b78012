// Stand-in for CameraX's provider-init FutureCallback: nothing to do once the stand-in camera is ready.
package exec;

import android.content.Context;
import androidx.camera.lifecycle.c_2;
import imaging.CameraConfigProvider;

public final class InitCallback {
    public InitCallback(c_2 holder, CameraConfigProvider config, Context context, int kind, boolean flag) {
    }

    public void onSuccess(Object value) {
    }

    public void onFailure(Throwable error) {
    }
}
