// Stand-in for CameraX's ImageCapture.Builder / Preview.Builder (kind picks which): a config and build().
package app.builder;

import app.camera.MutableConfig;
import imaging.ImageCapturer;

public final class UseCaseBuilder {
    public final int kind;
    public final MutableConfig config = new MutableConfig();

    public UseCaseBuilder(int kind) {
        this.kind = kind;
    }

    public ImageCapturer build() {
        return new ImageCapturer();
    }
}
