// Stand-in for a CameraX internal (LiveDataObservable.Result): declarations only, no job reaches it.
package app.camera;

public final class ObservedResult {
    public ObservedValue value;
}
