// Stand-in for a CameraX result type: declarations only, no job reaches it.
package C;

public interface k0_2 {
}
