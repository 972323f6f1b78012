// Stand-in for AndroidX ActivityResultCallback: receives the parsed result of a launch.
package androidx.activity.result;

public interface b_2<O> {
    void b(O result);
}
