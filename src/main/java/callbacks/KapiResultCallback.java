/*
 * kapi's two activity results, chosen by kind. Kind 0 gets the permission map: all granted goes on
 * to ensureBluetoothEnabled, any denial (or an interrupted request, which gives an empty map) only
 * reports it. Kind 1 gets the enable-Bluetooth result: the adapter being on goes on to autoConnect.
 */
package callbacks;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.ixvolin.kapi;

import java.util.Map;

public final class KapiResultCallback implements ActivityResultCallback<Object> {
    public final kapi activity;
    public final int kind;

    public KapiResultCallback(kapi activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        kapi k = this.activity;
        switch (this.kind) {
            case 0: {
                Map<?, ?> granted = (Map<?, ?>) result;
                if (!granted.isEmpty() && !granted.containsValue(Boolean.FALSE)) {
                    k.ensureBluetoothEnabled();
                    return;
                }
                k.statusView.setText("Bluetooth izni reddedildi");
                Toast.makeText(k, "Bluetooth izni gerekli", Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                // The adapter is asked too, since it may be on anyway.
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK || k.bluetoothAdapter.isEnabled()) {
                    k.autoConnect();
                    return;
                }
                k.statusView.setText("Bluetooth kapalı");
                return;
            }
        }
    }
}
