// Stand-in for a CameraX internal (androidx.lifecycle LiveData): declarations only, no job reaches it.
package androidx.lifecycle;

public abstract class LiveData {
    public abstract void e(Object observer);

    public abstract void h(Object observer);

    public abstract void removeObserver(Observer observer);
}
