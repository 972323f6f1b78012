// Stand-in for Guava's ListenableFuture under the name CameraTask 25 reads the camera provider through.
package app.async;

import listenable.PendingResult;

public interface ProviderFuture extends PendingResult {
}
