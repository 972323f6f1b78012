// Stand-in for a CameraX callback interface: declarations only, no job reaches it.
package C;

public interface l0_2 {
    void a();
}
