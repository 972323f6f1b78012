// Stand-in for a shared CameraX Runnable: declarations only, no job reaches it.
package imaging;

public class RunnableTask implements Runnable {
    public RunnableTask(Object owner, int kind, Object value) {
    }

    @Override
    public void run() {
    }
}
