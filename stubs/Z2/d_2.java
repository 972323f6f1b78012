// Stand-in for Kotlin's Intrinsics (R8 name): declarations only, no job reaches it.
package Z2;

public final class d_2 {
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
