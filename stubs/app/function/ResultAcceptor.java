// Stand-in for a CameraX internal (androidx.core Consumer): declarations only, no job reaches it.
package app.function;

public interface ResultAcceptor {
    void accept(Object value);
}
