// Stand-in for CameraX's LensFacingCameraFilter (1 = back camera).
package app.camera;

public final class LensFilter {
    public final int lensFacing;

    public LensFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
