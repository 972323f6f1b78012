/*
 * Answers double taps for a gesture detector: it rejects a null event and returns true, so the
 * detector treats each double tap as consumed.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import i2.f;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final f callback;

    public DoubleTapListener(f callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Kotlin's null check throws on a null event, naming the parameter e.
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        motionEvent.getX();
        this.callback.getClass();
        motionEvent.getY();
        return true;
    }
}
