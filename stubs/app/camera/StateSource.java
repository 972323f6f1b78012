// Stand-in for a CameraX internal (a holder of an observable camera state): declarations only, no job reaches it.
package app.camera;

public abstract class StateSource {
    public abstract State state();

    public abstract static class State {
        public abstract void addObserver(StateObserver observer);
    }
}
