// Stand-in for a CameraX GL input format (R8 name): declarations only, no job reaches it.
package N;

public enum f {
    DEFAULT,
    YUV
}
