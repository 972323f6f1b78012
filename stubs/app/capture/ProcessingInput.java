// Stand-in for CameraX's ProcessingNode.InputPacket with its image: declarations only, no job reaches it.
package app.capture;

import app.usecase.ImageHandle;

public class ProcessingInput {
    public ProcessingJob job;
    public ImageHandle image;
}
