// Stand-in for a CameraX internal (MediatorLiveData.Source): declarations only, no job reaches it.
package androidx.lifecycle;

public final class A_2 {
    public final LiveData a;
    public final Object b;

    public A_2(LiveData source, Object observer) {
        this.a = source;
        this.b = observer;
    }
}
