// Stand-in for CameraX's TextureViewImplementation: declarations only, no job reaches it.
package preview;

import java.util.concurrent.atomic.AtomicReference;

public class TextureViewPreview {
    public final AtomicReference nextFrameCompleter = new AtomicReference();
}
