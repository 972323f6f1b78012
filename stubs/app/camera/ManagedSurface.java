// Stand-in for a CameraX internal (DeferrableSurface): declarations only, no job reaches it.
package app.camera;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ManagedSurface {
    public static final AtomicInteger usedCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();

    public final Object lock = new Object();
    public Future<?> terminationFuture;
    public boolean closed;
    public int useCount;

    public abstract void logCounts(String message, int used, int total);
}
