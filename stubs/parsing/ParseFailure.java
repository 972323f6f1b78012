// Stand-in for Gson's JsonIOException: declarations only, no job reaches it.
package parsing;

public final class ParseFailure extends RuntimeException {
    public ParseFailure(String message) {
        super(message);
    }
}
