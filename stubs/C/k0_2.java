// Stand-in for a CameraX result type (R8 name): declarations only, no job reaches it.
package C;

public interface k0_2 {
}
