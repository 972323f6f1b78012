// Stand-in for a CameraX result callback interface: declarations only, no job reaches it.
package C;

public interface j0_2 {
    void c(k0_2 result);
}
