/*
 * Implements hooks a, b and c, plus three private handlers, as switches over mode with no cases,
 * so every event in every mode does nothing.
 */
package app.capture;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;

/** Capture callback that ignores every event. */
public final class EmptyCallback extends CameraCaptureCallback {
    /**
     * Stored but has no effect, because every switch over it is empty.
     */
    public final int mode;

    public EmptyCallback(int mode) {
        this.mode = mode;
    }

    private final void handleTick(int tick) {
        switch (this.mode) {
        }
    }

    private final void handleResult(int eventId, CameraCaptureResult result) {
        switch (this.mode) {
        }
    }

    private final void handleFailure(int eventId, CameraCaptureFailure failure) {
        switch (this.mode) {
        }
    }

    @Override
    public void a(int eventId) {
        switch (this.mode) {
        }
    }

    @Override
    public void b(int eventId, CameraCaptureResult result) {
        switch (this.mode) {
        }
    }

    @Override
    public void c(int eventId, CameraCaptureFailure failure) {
        switch (this.mode) {
        }
    }
}
