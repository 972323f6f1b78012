// Stand-in for a CameraX internal (SurfaceOutput.Event): declarations only, no job reaches it.
package app.usecase;

public final class SurfaceOutputEvent {
    public final Object output;

    public SurfaceOutputEvent(Object output) {
        this.output = output;
    }
}
