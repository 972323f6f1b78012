// Stand-in for AndroidX's OnReceiveContentViewBehavior view: declarations only.
package widgets;

public interface ReceivingView {
}
