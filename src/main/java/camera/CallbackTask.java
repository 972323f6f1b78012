/*
 * A Runnable selected by kind. Kind 11 (on the UI thread) answers the web page: the callback id is
 * the name of a page-global function, which is called with the JSON answer. Kind 12 (on a worker
 * thread) opens kapi's SPP link to the chosen device and reports through kapi's handler.
 */
package camera;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.example.ixvolin.WebShellActivity;
import com.example.ixvolin.kapi;

import callbacks.ActiveConnection;
import messaging.ConnectionHandler;

import org.json.JSONObject;

import java.io.IOException;

public final class CallbackTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public CallbackTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            answerPage((WebShellActivity) target, (String) first, (JSONObject) second);
        } else if (kind == 12) {
            connect((kapi) target, (String) first, (String) second);
        }
    }

    private static void answerPage(WebShellActivity activity, String callbackId, JSONObject json) {
        if (activity.webView == null) {
            return;
        }
        String js = "(function(){var f=window[" + JSONObject.quote(callbackId) + "];"
                + "if(typeof f==='function')f(" + json + ");})();";
        activity.webView.evaluateJavascript(js, null);
    }

    private static void connect(kapi k, String mac, String name) {
        BluetoothSocket s = null;
        try {
            BluetoothDevice device = k.bluetoothAdapter.getRemoteDevice(mac);
            s = device.createRfcommSocketToServiceRecord(kapi.SPP_UUID);
            // Kept before connect, so that closing the screen meanwhile aborts the attempt.
            k.socket = s;
            k.bluetoothAdapter.cancelDiscovery();
            s.connect();
            if (k.socket != s) {
                s.close();
                return;
            }
            kapi.activeConnection = new ActiveConnection(s);
            k.handler.obtainMessage(ConnectionHandler.MSG_CONNECTED, name).sendToTarget();
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            Log.e("kapi", "Bağlantı hatası", e);
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                if (k.socket != s) {
                    // Closed or replaced meanwhile (screen left, another device picked): not reported.
                    return;
                }
                k.socket = null;
            }
            k.handler.obtainMessage(ConnectionHandler.MSG_FAILED, e.getMessage()).sendToTarget();
        }
    }
}
