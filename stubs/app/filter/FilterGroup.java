// Stand-in for a CameraX internal (a camera filter group): declarations only, no job reaches it.
package app.filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroup {
    public final List<Object> items = new ArrayList<>();
}
