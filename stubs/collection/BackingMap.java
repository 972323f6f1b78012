// Stand-in for Kotlin's MapBuilder backing store: declarations only, no job reaches it.
package collection;

public class BackingMap {
    public int modCount;
    public int length;
    public int[] presence = new int[0];

    public void checkIsMutable() {
    }

    public void removeEntryAt(int index) {
    }
}
