// Stand-in for a CameraX internal (DefaultSurfaceProcessor.PendingSnapshot): declarations only, no job reaches it.
package app.effect;

public final class SnapshotRequest {
}
