/*
 * Hold-to-run for kapi's up (kind 0) and down (kind 1) buttons: pressing sends the move command,
 * lifting or cancelling the touch sends stop. It returns false, so the button still shows its
 * pressed state and handles the touch as usual.
 */
package callbacks;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.ixvolin.kapi;

public final class MoveTouchListener implements View.OnTouchListener {
    public final int kind;

    public MoveTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                send(this.kind == 0 ? ActiveConnection.UP : ActiveConnection.DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                send(ActiveConnection.STOP);
                break;
        }
        return false;
    }

    static void send(byte command) {
        ActiveConnection connection = kapi.activeConnection;
        if (connection == null) {
            Log.w("kapi", "Bağlantı yok, komut gönderilmedi: " + (char) command);
            return;
        }
        connection.send(command);
    }
}
