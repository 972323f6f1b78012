/*
 * Brings kapi's connect outcome (from camera.CallbackTask kind 12, on its worker thread) to the
 * main thread. MSG_CONNECTED (obj: device name) shows the connected status and hides the list;
 * MSG_FAILED (obj: reason) lists the paired devices again, so that another one can be picked, and
 * says why the link failed.
 */
package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.ixvolin.kapi;

public final class ConnectionHandler extends Handler {
    public static final int MSG_CONNECTED = 1, MSG_FAILED = 2;

    public final kapi activity;

    public ConnectionHandler(kapi activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        kapi k = this.activity;
        switch (msg.what) {
            case MSG_CONNECTED:
                k.statusView.setText("Bağlandı: " + msg.obj);
                // 8 is View.GONE.
                k.deviceList.setVisibility(View.GONE);
                return;
            case MSG_FAILED:
                String text = "Bağlantı kurulamadı" + (msg.obj != null ? ": " + msg.obj : "");
                // The chooser first, so its "Cihaz seçin:" prompt does not hide the reason.
                k.showDeviceChooser();
                k.statusView.setText(text);
                Toast.makeText(k, text, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
