// Stand-in for CameraX's AsyncFunction (R8 name): declarations only, no job reaches it.
package F;

public interface a_2 {
    q2.a_2 a(Object input);
}
