// Stand-in for CameraX's CameraInternal: declarations only, no job reaches it.
package cameraimpl;

import listenable.ListenableResult;

public interface CameraInstance {
    ListenableResult release();
}
