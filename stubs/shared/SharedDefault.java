// Stand-in for a library shared default instance: declarations only, no job reaches it.
package shared;

public class SharedDefault {
    public static SharedDefault instance;

    public SharedDefault(int kind) {
    }
}
