// Stand-in for CameraX's SurfaceOutputImpl: declarations only, no job reaches it.
package processing;

import futures.Completer;

public class SurfaceOutput {
    public Completer closeCompleter;
}
