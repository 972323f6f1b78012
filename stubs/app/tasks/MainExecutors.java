// Stand-in for Play services' TaskExecutors.MAIN_THREAD: posts to the main looper.
package app.tasks;

import android.os.Handler;
import android.os.Looper;

public final class MainExecutors {
    public static final TaskExecutor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private MainExecutors() {
    }
}
