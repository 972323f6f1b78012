// Stand-in for a CameraX GL input format: declarations only, no job reaches it.
package N;

public enum f {
    DEFAULT,
    YUV
}
