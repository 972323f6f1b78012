/*
 * Routes capture events according to a fixed mode. Mode 0 posts a task when d fires and ignores
 * results. Mode 1 fans each result out to the callbacks of every entry held by a weakly referenced
 * owner. Mode 2 stores the result in a receiver's map keyed by result.e(), under the receiver's
 * lock.
 */
package app.capture;

import app.update.StatusTextTask;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import w.K_2;
import w.c0_2;

/** Capture callback whose behaviour is chosen by {@link #mode}. */
public final class CaptureCallback extends CameraCaptureCallback {
    public final int mode;
    /**
     * Holds a WeakReference in mode 1 and the raw object otherwise; the casts in b rely on this
     * pairing of mode and type.
     */
    public final Object target;

    public CaptureCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public CaptureCallback(P.i_2 recordAction) {
        this.mode = 1;
        // Held weakly so the callback does not keep its owner alive
        this.target = new WeakReference<>(recordAction);
    }

    @Override
    public void d(int eventId) {
        // Only mode 0 reacts to d; every other mode ignores it.
        switch (this.mode) {
            case 0:
                CameraXExecutors.mainThreadExecutor().execute(new StatusTextTask(0, this));
                break;
        }
    }

    @Override
    public void b(int eventId, CameraCaptureResult result) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                // get() returns null once the owner has been collected, so results are then
                // dropped without error.
                P.i_2 recordAction = (P.i_2) ((WeakReference) this.target).get();
                if (recordAction != null) {
                    // Forward the result to every callback of every registered entry
                    for (c0_2 entry : (HashSet<c0_2>) recordAction.Q) {
                        SessionConfig config = entry.o;
                        for (CameraCaptureCallback callback : (List<CameraCaptureCallback>) config.g.e) {
                            // Each callback gets its own wrapper that carries the result,
                            // config.g.g and -1.
                            callback.b(eventId, new P.j_2(result, config.g.g, -1L));
                        }
                    }
                    break;
                }
                break;
            case 2:
                K_2 receiver = (K_2) this.target;
                synchronized (receiver.Q) {
                    // Checking U inside the lock on Q keeps the test and the put together, so
                    // nothing is stored after U is set.
                    if (!receiver.U) {
                        receiver.Y.put(result.e(), new G.c_2(result));
                        receiver.h();
                    }
                }
                break;
        }
    }
}
