// Stand-in for a CameraX internal (SafeIterableMap): declarations only, no job reaches it.
package app.collection;

public final class LinkedEntryMap {
    public MapEntry head;
    public MapEntry tail;
    public int size;

    public MapEntry getEntry(Object key) {
        for (MapEntry entry = head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
