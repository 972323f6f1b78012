package app.gesture2;

import Z2.d_2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import i2.f;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final f callback;

    public DoubleTapListener(f callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        d_2.e(motionEvent, "e");
        motionEvent.getX();
        this.callback.getClass();
        motionEvent.getY();
        return true;
    }
}
