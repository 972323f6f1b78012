// Stand-in for OkHttp's Headers under an R8 name: declarations only, no job reaches it.
package http;

public class HeaderSet {
    public HeaderSet(String[] namesAndValues) {
    }
}
