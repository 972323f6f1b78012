// Stand-in for a CameraX internal (a LiveData observable value): declarations only, no job reaches it.
package app.camera;

public class ObservedValue {
}
