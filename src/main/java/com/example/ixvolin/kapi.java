/*
 * Manages a Bluetooth link for a screen with up, down, stop and device-list controls. onCreate
 * reads the profil extra, registers launchers for permissions and for enabling Bluetooth, and
 * requests whatever permissions the API level needs. Once those are present,
 * ensureBluetoothEnabled leads to autoConnect, which uses a saved favourite device or falls back
 * to showDeviceChooser and its list of paired devices. connect takes a profile-proxy path for the
 * arac profile and a background-thread path otherwise. The static activeConnection and the socket
 * field hold the open link, and closeConnection tears both down on pause and destroy.
 */
package com.example.ixvolin;

import app.capture.CameraTask;

import camera.CallbackTask;

import messaging.ConnectionHandler;

import app.ixvolin.callbacks.ClickActionListener;

import callbacks.ActiveConnection;
import callbacks.DeviceClickListener;
import callbacks.KapiResultCallback;
import callbacks.MoveTouchListener;
import callbacks.ProfileListener;
import callbacks.StopClickListener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import compat.CompatActivity;

import support.ContextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class kapi extends CompatActivity {

    public TextView statusView;
    public Button changeDeviceButton;
    public Button disconnectButton;
    public Button upButton;
    public Button downButton;
    public Button stopButton;
    public Button refreshButton;
    public ListView deviceList;
    /**
     * Holds rows of the form "name\naddress", filled by showDeviceChooser.
     */
    public ArrayAdapter deviceAdapter;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Built on the main looper, so the messages it receives are handled on the UI thread.
     */
    public ConnectionHandler handler;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher enableBtLauncher;
    public BluetoothSocket socket = null;
    /**
     * Used when the intent has no non-empty profil extra. It also suffixes the favourite-device
     * preference keys.
     */
    public String profile = "kapi";
    public final DeviceClickListener itemClickListener = new DeviceClickListener(0, this);

    // Standart SPP UUID
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Static and therefore shared by every instance: closeConnection in any instance closes this
     * same link, and the link can outlive a single activity.
     */
    public static ActiveConnection activeConnection = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapi);

        // Profil: Intent'ten gelen değer
        String intentProfile = getIntent().getStringExtra("profil");
        if (intentProfile != null && !intentProfile.isEmpty()) {
            profile = intentProfile;
        }
        Log.d("kapi", "Profil: " + profile);

        // Registered in onCreate, before the activity starts, as the result API requires. Index 0
        // marks the permission result and index 1 the enable-Bluetooth result.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts(2),
                new KapiResultCallback(this, 0));

        enableBtLauncher = registerForActivityResult(
                new ActivityResultContracts(4),
                new KapiResultCallback(this, 1));

        statusView = findViewById(R.id.statusView);
        changeDeviceButton = findViewById(R.id.changeDeviceButton);
        disconnectButton = findViewById(R.id.disconnectButton);
        upButton = findViewById(R.id.upButton);
        downButton = findViewById(R.id.downButton);
        stopButton = findViewById(R.id.stopButton);
        refreshButton = findViewById(R.id.refreshButton);
        deviceList = findViewById(R.id.deviceList);

        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        deviceList.setAdapter(deviceAdapter);
        // 8 is View.GONE, so the list stays hidden until showDeviceChooser fills it.
        deviceList.setVisibility(View.GONE);

        handler = new ConnectionHandler(this, Looper.getMainLooper());

        // Up and down react to touch events, with indices 0 and 1; stop uses a plain click
        // listener.
        upButton.setOnTouchListener(new MoveTouchListener(0));
        downButton.setOnTouchListener(new MoveTouchListener(1));
        stopButton.setOnClickListener(new StopClickListener());
        deviceList.setOnItemClickListener(this.itemClickListener);

        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter = defaultAdapter;
        // Without an adapter the method ends here. The device buttons get no listeners and
        // bluetoothAdapter stays null, so ensureBluetoothEnabled does nothing.
        if (defaultAdapter == null) {
            statusView.setText("Bu cihazda Bluetooth yok");
            Toast.makeText(this, "Bluetooth desteği bulunamadı", Toast.LENGTH_LONG).show();

        } else {
            changeDeviceButton.setText("Cihaz Değiştir");
            changeDeviceButton.setOnClickListener(new ClickActionListener(0, this));
            disconnectButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            ArrayList<String> missingPermissions = new ArrayList<>();
            // From API 31 the runtime CONNECT and SCAN permissions are checked; older versions
            // check fine location instead. Only missing ones are requested, so CONNECT granted
            // with SCAN denied sends a one-element request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextHelper.checkPermission(this, "android.permission.BLUETOOTH_CONNECT")
                        != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.BLUETOOTH_CONNECT");
                }
                if (ContextHelper.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                        != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.BLUETOOTH_SCAN");
                }
            } else {
                if (ContextHelper.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                        != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                }
            }
            if (missingPermissions.isEmpty()) {
                ensureBluetoothEnabled();
            } else {
                permissionLauncher.launch(missingPermissions.toArray(new String[0]));
            }
        }
    }

    /**
     * Has three outcomes. With no adapter it does nothing. A disabled adapter launches the system
     * enable request, whose result returns through KapiResultCallback index 1. An enabled adapter
     * goes on to autoConnect. A SecurityException from the launch is shown in the status instead
     * of propagating.
     */
    public final void ensureBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                statusView.setText("Bluetooth açılıyor...");
                Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                try {
                    this.enableBtLauncher.launch(enable);
                    return;
                } catch (SecurityException e) {
                    Log.e("kapi", "Bluetooth açma intent'i başlatılamadı", e);
                    statusView.setText("Bluetooth izni reddedildi");
                    return;
                }
            }
            autoConnect();
        }
    }

    public final void autoConnect() {
        // The key depends on profile: profile "arac" reads favori_cihaz_mac_arac, so each profile
        // keeps its own device. A missing or empty address goes to the chooser instead.
        String savedMac = getSharedPreferences("ixvolin_kapi", MODE_PRIVATE).getString("favori_cihaz_mac_" + profile, null);
        if (savedMac != null && !savedMac.isEmpty()) {
            String savedName = getSharedPreferences("ixvolin_kapi", MODE_PRIVATE).getString("favori_cihaz_ad_" + profile, "");
            Log.d("kapi", "Favori cihaza otomatik bağlanılıyor: " + savedName);
            this.statusView.setText("Bağlanılıyor: " + savedName + "...");
            connect(savedMac, savedName);
            return;
        }
        Log.d("kapi", "Favori cihaz yok — kullanıcıdan seçim isteniyor");
        showDeviceChooser();
    }

    public final void showDeviceChooser() {
        // If Bluetooth is off, this re-enters ensureBluetoothEnabled, which launches the enable
        // request rather than listing devices.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Toast.makeText(this, "Önce Bluetooth açılmalı", Toast.LENGTH_SHORT).show();
            ensureBluetoothEnabled();
            return;
        }
        // Cleared first so repeated calls do not duplicate rows.
        deviceAdapter.clear();
        Set<BluetoothDevice> paired = bluetoothAdapter.getBondedDevices();
        if (paired.isEmpty()) {
            statusView.setText("Eşleşmiş cihaz yok");
            Toast.makeText(this, "Önce telefon ayarlarından kapı modülüyle eşleşin", Toast.LENGTH_LONG).show();
            return;
        }
        for (BluetoothDevice d : paired) {
            deviceAdapter.add(d.getName() + "\n" + d.getAddress());
        }
        // 0 is View.VISIBLE.
        deviceList.setVisibility(View.VISIBLE);
        statusView.setText("Cihaz seçin:");
    }

    public final void connect(String mac, String name) {
        // The check ignores case, so "ARAC" also takes this path. This path does not call
        // closeConnection. CameraTask index 26 runs 2000 ms later on the main thread.
        if ("arac".equalsIgnoreCase(profile)) {
            // Araç modunda: A2DP/HFP profil proxy'si üzerinden bağlan
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
            statusView.setText("Araca bağlanıyor: " + name + "...");

            // Both the A2DP and HEADSET proxies are requested for the same device, each listener
            // labelled with its profile name.
            bluetoothAdapter.getProfileProxy(this, new ProfileListener(this, device, "A2DP"), BluetoothProfile.A2DP);

            bluetoothAdapter.getProfileProxy(this, new ProfileListener(this, device, "HEADSET"), BluetoothProfile.HEADSET);

            new Handler(Looper.getMainLooper()).postDelayed(new CameraTask(this, 26, name), 2000L);
            return;
        }
        // Diğer profiller: önceki bağlantıyı kapatıp ayrı thread'de bağlan
        closeConnection();
        new Thread(new CallbackTask(this, mac, name, 12)).start();
    }

    /**
     * Clears both the shared activeConnection and this instance's socket, closing the streams
     * before the socket. Close failures are swallowed, and the references are nulled anyway, so a
     * later connect starts from a clean state.
     */
    public final void closeConnection() {
        if (activeConnection != null) {
            try {
                try {
                    InputStream inputStream = activeConnection.input;
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    OutputStream outputStream = activeConnection.output;
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    BluetoothSocket bluetoothSocket = activeConnection.socket;
                    if (bluetoothSocket != null) {
                        bluetoothSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
            }
            activeConnection = null;
        }
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
            this.socket = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The link drops whenever the screen leaves the foreground, so coming back requires a new
        // connect.
        closeConnection();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after onPause has already closed everything, so it usually finds null references
        // and does nothing.
        closeConnection();
    }
}
