// Stand-in for a CameraX internal (a lifecycle host state): declarations only, no job reaches it.
package app.host;

public final class HostState {
    public Object handler;
}
