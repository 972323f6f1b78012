// Stand-in for CameraX's Futures.CallbackListener: hands a completed future's outcome to its callback.
package futures;

import exec.InitCallback;
import java.util.concurrent.ExecutionException;
import listenable.PendingResult;

public final class CallbackDispatch implements Runnable {
    public final PendingResult future;
    public final int kind;
    public final InitCallback callback;

    public CallbackDispatch(PendingResult future, int kind, InitCallback callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
