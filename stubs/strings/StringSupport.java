// Stand-in for Kotlin's StringsKt.indexOf: declarations only, no job reaches it.
package strings;

public final class StringSupport {
    public static int indexOf(String s, char c, int startIndex, int flags) {
        return s.indexOf(c, startIndex);
    }
}
