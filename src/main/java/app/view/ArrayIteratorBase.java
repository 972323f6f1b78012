/*
 * Four untyped fields are read with a different meaning by each use. As an iterator over a
 * BackingMap they are position, last returned slot, expected modification count and the map. As a
 * buffer reader, lastRet is a base offset and expectedModCount a limit. As a tag property, cursor
 * is the tag key, lastRet a minimum API level and collection the expected value class.
 */
package app.view;

import android.os.Build;
import android.view.View;

import collection.BackingMap;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import shared.SharedDefault;

import viewsupport.AccessibilityHelper;
import viewsupport.DelegateAdapter;
import viewsupport.ViewSupport;

// Shared base for a buffer table reader, an iterator over a backing map and a view tag property.
public abstract class ArrayIteratorBase {
    public int cursor;
    public int lastRet;
    public int expectedModCount;
    public Object collection;

    public ArrayIteratorBase(){
        if (SharedDefault.instance == null) {
            SharedDefault.instance = new SharedDefault(1);
        }
    }

    public int readShort(int i) {
        // Indexes at or past the limit read as 0 instead of throwing; with lastRet 10 and limit 6,
        // readShort(4) reads bytes 14 and 15 while readShort(6) returns 0.
        return i < this.expectedModCount ? ((ByteBuffer)this.collection).getShort(this.lastRet + i) : 0;
    }

    public void checkForComodification() {
        if (((BackingMap)this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    // Advances the cursor past slots that hold no entry.
    public void skipUnmarked() {
        while (true) {
            int index = this.cursor;
            BackingMap map = (BackingMap)this.collection;
            // A negative presence value marks an empty slot; the loop also stops at length, so
            // cursor never moves past the end.
            if (index >= map.length || map.presence[index] >= 0) {
                return;
            }
            ++this.cursor;
        }
    }

    public void setTaggedDelegate(View view, Object value) {
        // On API levels at or above lastRet the subclass's platform path handles the tag entirely.
        if (Build.VERSION.SDK_INT >= this.lastRet) {
            this.setTagOnView(view, value);
            return;
        }
        Object current;
        if (Build.VERSION.SDK_INT >= this.lastRet) {
            current = this.getTagFromView(view);
        } else {
            current = view.getTag(this.cursor);
            // A value of another type stored under the same key counts as absent.
            if (!((Class)this.collection).isInstance(current)) {
                current = null;
            }
        }
        if (this.shouldUpdateTag(current, value)) {
            View.AccessibilityDelegate delegate = ViewSupport.getAccessibilityDelegate(view);
            AccessibilityHelper helper;
            if (delegate == null) {
                helper = null;
            } else if (delegate instanceof DelegateAdapter) {
                helper = ((DelegateAdapter)delegate).compat;
            } else {
                helper = new AccessibilityHelper(delegate);
            }

            AccessibilityHelper applied = helper;
            if (helper == null) {
                applied = new AccessibilityHelper();
            }

            ViewSupport.setAccessibilityDelegate(view, applied);
            view.setTag(this.cursor, value);
            // expectedModCount is passed as the change type for the accessibility notification.
            ViewSupport.notifyAccessibilityStateChanged(this.expectedModCount, view);
        }

    }

    public abstract Object getTagFromView(View view);

    public abstract void setTagOnView(View view, Object value);

    public abstract boolean shouldUpdateTag(Object oldValue, Object newValue);

    public boolean hasNext() {
        return this.cursor < ((BackingMap)this.collection).length;
    }

    public void remove() {
        this.checkForComodification();
        if (this.lastRet == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        } else {
            BackingMap map = (BackingMap)this.collection;
            map.checkIsMutable();
            map.removeEntryAt(this.lastRet);
            // Resetting to -1 forbids a second remove without another element; resyncing
            // expectedModCount keeps this iterator's own removal from tripping
            // checkForComodification.
            this.lastRet = -1;
            this.expectedModCount = map.modCount;
        }
    }

    // Skips the shared default setup.
    public ArrayIteratorBase(int i) {}
}
