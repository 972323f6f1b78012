// Stand-in for a Camera2 request-complete listener: declarations only, no job reaches it.
package cameracontrol;

import futures.Completer;

public class RequestCompleteListener {
    public Completer completer;
}
