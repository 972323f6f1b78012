/*
 * A Runnable selected by kind, posted to the main thread. Kind 14 shows the update dialog's status
 * line once the downloaded file is verified, just before the install session is committed.
 */
package B;

import android.widget.TextView;

public final class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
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
