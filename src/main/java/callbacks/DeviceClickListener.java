/*
 * Row pick in kapi's paired-device list. Kind 0 is the only kind: the row "name\nMAC" is saved as
 * the favourite of the screen's profile (the keys autoConnect reads) and connected at once.
 */
package callbacks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.example.ixvolin.kapi;

public final class DeviceClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public DeviceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        kapi k = (kapi) this.target;
        String row = (String) k.deviceAdapter.getItem(position);
        // The address is after the last line break, so a name with a line break stays whole.
        int split = row.lastIndexOf('\n');
        String name = row.substring(0, split);
        String mac = row.substring(split + 1);
        k.getSharedPreferences("ixvolin_kapi", Context.MODE_PRIVATE).edit()
                .putString("favori_cihaz_mac_" + k.profile, mac)
                .putString("favori_cihaz_ad_" + k.profile, name)
                .apply();
        // 8 is View.GONE.
        k.deviceList.setVisibility(View.GONE);
        k.statusView.setText("Bağlanılıyor: " + name + "...");
        k.connect(mac, name);
    }
}
