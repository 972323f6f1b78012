// Stand-in for a CameraX internal (MediatorLiveData source observer lambda): declarations only, no job reaches it.
package app.state;

public final class SourceObserver {
    public SourceObserver(int kind, Object target) {
    }
}
