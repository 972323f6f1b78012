// Stand-in for CameraX's ImmediateFuture.ImmediateFailedFuture (R8 name): declarations only, no job reaches it.
package F;

public class m_2 implements q2.a_2 {
    public m_2(int kind, Exception cause) {
    }
}
