// Stand-in for a CameraX callback interface (R8 name): declarations only, no job reaches it.
package C;

public interface l0_2 {
    void a();
}
