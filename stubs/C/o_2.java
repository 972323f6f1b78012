// Stand-in for CameraX's CameraCaptureCallback (R8 name): declarations only, no job reaches it.
package C;

import l1.g_2;

public abstract class o_2 {
    public void a(int eventId) {
    }

    public void b(int eventId, u_2 result) {
    }

    public void c(int eventId, g_2 failure) {
    }

    public void d(int eventId) {
    }
}
