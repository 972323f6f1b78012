// Stand-in for OkHttp's Headers.Builder checks: declarations only, no job reaches it.
package helpers;

import app.flags.Headers;

public final class HeaderChecks {
    public static void checkName(String name) {
    }

    public static void checkValue(String value, String name) {
    }

    public static void addLenient(Headers headers, String name, String value) {
    }
}
