// Stand-in for Kotlin's Intrinsics.areEqual: declarations only, no job reaches it.
package checks;

public final class Checks {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
