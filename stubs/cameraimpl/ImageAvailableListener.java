// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener: declarations only.
package cameraimpl;

public interface ImageAvailableListener {
    void analyze(ImageReaderHandle reader);
}
