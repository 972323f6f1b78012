// Stand-in for a CameraX internal (LiveData source forwarder): declarations only, no job reaches it.
package app.capture;

public final class ValueForwarder {
    public Object liveData;
}
