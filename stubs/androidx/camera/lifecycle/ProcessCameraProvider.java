// Stand-in for CameraX's ProcessCameraProvider: binds the stand-in capture use cases to their owner.
package androidx.camera.lifecycle;

import app.usecase.CameraChooser;
import imaging.ImageCapturer;

public final class ProcessCameraProvider {
    public final c_2 a = new c_2();

    public void bindToLifecycle(Object owner, CameraChooser chooser, Object... useCases) {
        for (Object useCase : useCases) {
            if (useCase instanceof ImageCapturer) {
                ((ImageCapturer) useCase).bind(owner);
            }
        }
    }
}
