// Stand-in for CameraX's AsyncFunction: declarations only, no job reaches it.
package androidx.camera.core.impl.utils.futures;

public interface AsyncFunction {
    q2.a_2 a(Object input);
}
