// Stand-in for Gson's LinkedTreeMap: declarations only, no job reaches it.
package app.dispatch;

import java.util.LinkedHashMap;

public final class LinkedEntryMap extends LinkedHashMap {
    public LinkedEntryMap(boolean allowNullValues) {
    }
}
