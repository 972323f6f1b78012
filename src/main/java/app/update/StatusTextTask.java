/*
 * A Runnable selected by kind, posted to the main thread. Kind 14 shows the update dialog's status
 * line once the downloaded file is verified, just before the install session is committed.
 */
package app.update;

import android.widget.TextView;

public final class StatusTextTask implements Runnable {
    public final int kind;
    public final Object target;

    public StatusTextTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                ((TextView) this.target).setText("Kuruluyor...");
                break;
        }
    }
}
