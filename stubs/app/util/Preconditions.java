// Stand-in for androidx.core Preconditions.checkState, with the message first.
package app.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
