// Stand-in for the CameraX provider-init lambda: kind 2 returns the camera configuration's init future.
package resolve;

import functional.FutureFunction;
import imaging.CameraConfigProvider;

public final class ResolveStep implements FutureFunction {
    public final int kind;
    public final Object target;

    public ResolveStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        return ((CameraConfigProvider) target).getInitializeFuture();
    }
}
