// Stand-in for a CameraX internal (LiveDataObservable.LiveDataObserverAdapter): declarations only, no job reaches it.
package app.camera;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObserverAdapter {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public StateObserver observer;
}
