// Stand-in for CameraX's ImageProxy: declarations only, no job reaches it.
package camera;

public interface ImageHandle {
    void close();
}
