// Stand-in for Camera2's SynchronizedCaptureSessionBase (R8 name): declarations only, no job reaches it.
package p;

public class G0_2 {
}
