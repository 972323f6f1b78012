/*
 * Car profile: once the A2DP or headset proxy is bound, asks it to connect the car. connect is a
 * hidden API of both proxies, so it is reached by reflection; whatever happens is only logged,
 * since kapi reports "Bağlandı" after 2 s in any case. The proxy is closed afterwards.
 */
package callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.example.ixvolin.kapi;

public final class ProfileListener implements BluetoothProfile.ServiceListener {
    public final kapi activity;
    public final BluetoothDevice device;
    public final String label;

    public ProfileListener(kapi activity, BluetoothDevice device, String label) {
        this.activity = activity;
        this.device = device;
        this.label = label;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        try {
            Object ok = proxy.getClass().getMethod("connect", BluetoothDevice.class).invoke(proxy, device);
            Log.d("kapi", label + " bağlantı isteği: " + ok);
        } catch (Exception e) {
            Log.e("kapi", label + " bağlantısı başlatılamadı", e);
        } finally {
            activity.bluetoothAdapter.closeProfileProxy(profile, proxy);
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        Log.d("kapi", label + " profil servisi ayrıldı");
    }
}
