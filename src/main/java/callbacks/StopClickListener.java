/*
 * kapi's stop button: sends the stop command over the open link, if there is one.
 */
package callbacks;

import android.view.View;

public final class StopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        MoveTouchListener.send(ActiveConnection.STOP);
    }
}
