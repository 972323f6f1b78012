// Stand-in for a CameraX effect processor: declarations only, no job reaches it.
package L;

public class f {
    public h_2 a;

    public void b(Runnable task, Object onError) {
    }
}
