// Stand-in for a CameraX config listener interface: declarations only, no job reaches it.
package w;

public interface Z_2 {
    void b(j_2 config);
}
