// Stand-in for a CameraX snapshot resolver: declarations only, no job reaches it.
package L;

public class e {
    public e(f processor, int jpegQuality, int rotationDegrees) {
    }
}
