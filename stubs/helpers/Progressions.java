// Stand-in for Kotlin's ProgressionUtil.getProgressionLastElement: declarations only, no job reaches it.
package helpers;

public final class Progressions {
    public static int lastElement(int start, int end, int step) {
        return end;
    }
}
