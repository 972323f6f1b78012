// Stand-in for a CameraX internal (CameraInternal): declarations only, no job reaches it.
package app.camera;

import androidx.lifecycle.LiveData;

public abstract class CameraHandle {
    public abstract Info cameraInfo();

    public abstract static class Info {
        public abstract LiveData stateData();
    }
}
