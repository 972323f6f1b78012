// Stand-in for a CameraX dual-surface processor: declarations only, no job reaches it.
package M;

public class e {
    public void b(Runnable task, Object onError) {
    }
}
