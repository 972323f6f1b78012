// Stand-in for CameraX's CameraSelector: a set of camera filters.
package app.usecase;

import java.util.LinkedHashSet;

public final class CameraChooser {
    public final LinkedHashSet filters;

    public CameraChooser(LinkedHashSet filters) {
        this.filters = filters;
    }
}
