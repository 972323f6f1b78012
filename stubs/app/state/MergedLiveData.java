// Stand-in for a CameraX internal (MediatorLiveData): declarations only, no job reaches it.
package app.state;

import app.collection.LinkedEntryMap;

public final class MergedLiveData {
    public final LinkedEntryMap sources = new LinkedEntryMap();
    public int c;
}
