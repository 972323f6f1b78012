// Stand-in for CameraX's Futures.transform step: kind 9 gives an immediate future of the transformed value.
package feature;

import androidx.arch.core.util.Function;

import futures.ChainedFuture;
import futureutil.AsyncTransform;
import listenable.ListenableResult;

public final class HandlerCallback implements AsyncTransform {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public ListenableResult applyTo(Object input) {
        return ChainedFuture.completed(((Function) target).apply(input));
    }
}
