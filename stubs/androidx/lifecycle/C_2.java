// Stand-in for a CameraX internal (androidx.lifecycle Observer): declarations only, no job reaches it.
package androidx.lifecycle;

public interface C_2 {
    void a(Object value);
}
