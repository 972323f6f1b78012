// Stand-in for CameraX's ImageProxy: only close().
package app.usecase;

public interface ImageHandle {
    void close();
}
