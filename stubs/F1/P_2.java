// Stand-in for CameraX's CameraXExecutors (R8 name): declarations only, no job reaches it.
package F1;

public final class P_2 {
    public static E.a_2 a() {
        return new E.a_2();
    }

    public static E.e c() {
        return new E.e();
    }
}
