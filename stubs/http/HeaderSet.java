// Stand-in for OkHttp's Headers: declarations only, no job reaches it.
package http;

public class HeaderSet {
    public HeaderSet(String[] namesAndValues) {
    }
}
