// Stand-in for CameraX's CameraX instance: the stand-in camera needs no initialisation, so its init future is complete.
package imaging;

import android.content.Context;
import futures.ChainedFuture;
import listenable.ListenableResult;

public final class CameraConfigProvider {
    public CameraConfigProvider(Context context, Object configProvider) {
    }

    public ListenableResult getInitializeFuture() {
        return ChainedFuture.completed(null);
    }
}
