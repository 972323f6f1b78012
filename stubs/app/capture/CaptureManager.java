// Stand-in for a CameraX internal (TakePictureManager): declarations only, no job reaches it.
package app.capture;

import java.util.ArrayList;
import java.util.List;

public final class CaptureManager {
    public final List<TrackedRequest> incompleteRequests = new ArrayList<>();
}
