// Stand-in for CameraX's SessionConfig: declarations only, no job reaches it.
package androidx.camera.core.impl;

public class SessionConfig {
    public CaptureConfig g;
}
