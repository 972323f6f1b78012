// Stand-in for AndroidX Fragment (only named by BackCallbackRegistry's unused fragment constructor).
package androidx.fragment.app;

public class Fragment {
}
