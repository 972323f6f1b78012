// Stand-in for a Camera2 capture callback that completes a completer: declarations only.
package cameracontrol;

import futures.Completer;

public class CompleterCallback {
    public CompleterCallback(Completer completer, int kind) {
    }
}
