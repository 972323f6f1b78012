// Stand-in for a CameraX internal (a lifecycle state handler): declarations only, no job reaches it.
package app.handler;

public final class StateHandler {
}
