/*
 * A Runnable selected by kind, used by SwitchingCallback for camera-side steps. Each kind that
 * receives a future completer completes it with null when run; kind 9 only marks the end of a
 * result wait. No job of the app reaches these kinds.
 */
package com.example.ixvolin.widget;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public TaskRunnable(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
            case 10:
            case 11:
            case 14:
                // updateSessionConfigAsync, availability fetch, AE precapture and shutdown steps.
                ((CallbackToFutureAdapter.Completer) this.value).set(null);
                return;
            default:
                // Kind 9: the result wait is over; nothing else to release here.
                return;
        }
    }
}
