// Stand-in for a CameraX internal (LiveData observer wrapper): declarations only, no job reaches it.
package app.state;

public final class ObserverWrapper {
    public ObserverWrapper(SourceObserver observer) {
    }
}
