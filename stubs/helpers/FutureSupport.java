// Stand-in for CameraX's CallbackToFutureAdapter.getFuture: declarations only, no job reaches it.
package helpers;

import futures.CallbackFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class FutureSupport {
    public static CallbackFuture getFuture(Resolver resolver) {
        return new CallbackFuture();
    }
}
