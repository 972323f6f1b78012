// Stand-in for CameraX's ImageCapture.OutputFileResults: the saved file's Uri.
package app.output;

import android.net.Uri;

public final class SavedOutput {
    public final Uri savedUri;

    public SavedOutput(Uri savedUri) {
        this.savedUri = savedUri;
    }
}
