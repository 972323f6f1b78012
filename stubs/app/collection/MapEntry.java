// Stand-in for a CameraX internal (SafeIterableMap.Entry): declarations only, no job reaches it.
package app.collection;

public final class MapEntry {
    public final Object key;
    public final Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
