// Stand-in for AndroidX lifecycle's MediatorLiveData: declarations only, no job reaches it.
package androidx.lifecycle;

public class MediatorLiveData {
    public static final class Source {
        public final LiveData a;
        public final Object b;

        public Source(LiveData source, Object observer) {
            this.a = source;
            this.b = observer;
        }
    }
}
