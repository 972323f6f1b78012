// Stand-in for CameraX's ProcessingNode.InputPacket: the tracked request it belongs to.
package app.capture;

public final class ProcessingJob {
    public final TrackedRequest callback;

    public ProcessingJob(TrackedRequest callback) {
        this.callback = callback;
    }
}
