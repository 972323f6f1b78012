// Stand-in for AndroidX lifecycle's Observer: declarations only, no job reaches it.
package androidx.lifecycle;

public interface Observer {
    void a(Object value);
}
