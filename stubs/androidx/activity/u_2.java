// Stand-in for an AndroidX activity internal held by OnBackPressedCallback (declared, never called).
package androidx.activity;

public class u_2 {
}
