/*
 * Implements hooks a, b and c, plus three private handlers, as switches over mode with no cases,
 * so every event in every mode does nothing.
 */
package app.capture;

import C.o_2;
import C.u_2;

import l1.g_2;

/** Capture callback that ignores every event. */
public final class EmptyCallback extends o_2 {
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

    private final void handleResult(int eventId, u_2 result) {
        switch (this.mode) {
        }
    }

    private final void handleFailure(int eventId, g_2 failure) {
        switch (this.mode) {
        }
    }

    @Override
    public void a(int eventId) {
        switch (this.mode) {
        }
    }

    @Override
    public void b(int eventId, u_2 result) {
        switch (this.mode) {
        }
    }

    @Override
    public void c(int eventId, g_2 failure) {
        switch (this.mode) {
        }
    }
}
