// Stand-in for a CameraX internal (Observable.Observer): declarations only, no job reaches it.
package app.camera;

public interface StateObserver {
    void onNewData(Object value);
}
