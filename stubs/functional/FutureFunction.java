// Stand-in for a CameraX function step that returns a future (as Object).
package functional;

public interface FutureFunction {
    Object apply(Object input);
}
