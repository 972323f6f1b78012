/*
 * Robolectric tests for the kapi activity's Bluetooth flow: permission requests, turning the
 * adapter on, the paired-device list, connecting to a saved favourite, the door's command bytes,
 * and the car profile's A2DP and headset proxies. setUp clears the static kapi.activeConnection,
 * grants the Bluetooth permissions and gives the enabled adapter exactly one bonded, named device.
 * Each test adjusts that state before building the activity. Favourites live in the "ixvolin_kapi"
 * preferences under keys ending in the profile name. The door connect finishes on a worker thread,
 * so awaitStatus polls the status text while idling the main looper.
 */
package com.example.ixvolin.door;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.ixvolin.kapi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The Bluetooth door (profile "kapi") and the car profile ("arac") of the kapi screen. */
@RunWith(RobolectricTestRunner.class)
public class KapiTest {
    /**
     * The single paired device's address. The device list shows it on the line under the device
     * name.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        // activeConnection is static and outlives an activity, so it is cleared to keep one test's
        // link out of the next.
        kapi.activeConnection = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH_CONNECT, BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("Kapı Modülü");
        // The only bonded device, so the chooser list holds one row.
        shadowOf(adapter).setBondedDevices(Set.of(device));
    }

    @Test
    public void favouriteDoorConnectsAndSendsMoveAndStopBytes() throws Exception {
        // Keys end in _kapi because the activity is built without a "profil" extra, which the
        // tests treat as the door profile.
        prefs().edit().putString("favori_cihaz_mac_kapi", MAC).putString("favori_cihaz_ad_kapi", "Kapı Modülü").apply();
        // setup() runs create, start and resume, which start the connect to the saved favourite.
        ActivityController<kapi> controller = Robolectric.buildActivity(kapi.class).setup();
        kapi k = controller.get();
        awaitStatus(k, "Bağlandı: Kapı Modülü");

        // Each press and release sends one byte. Up pressed gives U, released S; down pressed
        // gives D, cancelled S; the stop button gives S. That makes the "USDSS" asserted below, in
        // this order.
        touch(k.upButton, MotionEvent.ACTION_DOWN);
        touch(k.upButton, MotionEvent.ACTION_UP);
        touch(k.downButton, MotionEvent.ACTION_DOWN);
        touch(k.downButton, MotionEvent.ACTION_CANCEL);
        k.stopButton.performClick();
        // The shadow socket's sink holds every byte written so far; available() sizes the buffer
        // to all of them.
        InputStream sink = shadowOf(kapi.activeConnection.socket).getOutputStreamSink();
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        assertEquals("USDSS", new String(sent, "US-ASCII"));

        // Pausing drops the link: both the static connection and the activity's own socket become
        // null.
        controller.pause();
        assertNull(kapi.activeConnection);
        assertNull(k.socket);
    }

    @Test
    public void carProfileAsksBothProxiesThenReportsAndFinishes() {
        prefs().edit().putString("favori_cihaz_mac_arac", MAC).putString("favori_cihaz_ad_arac", "Araç").apply();
        RecordingA2dp a2dp = new RecordingA2dp();
        // Shadow.newInstanceOf builds a headset proxy whose shadow tracks connect requests as
        // connected devices.
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        // The "profil" extra "arac" selects the car profile and its _arac favourite keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kapi.class).putExtra("profil", "arac");
        kapi k = Robolectric.buildActivity(kapi.class, intent).setup().get();

        assertEquals("Araca bağlanıyor: Araç...", k.statusView.getText().toString());
        assertEquals(List.of(device), a2dp.asked);
        // The headset proxy was asked for the same device as A2DP.
        assertEquals(List.of(device), headset.getConnectedDevices());
        // The A2DP proxy is already closed again right after setup.
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
        assertFalse(k.isFinishing());

        // Advancing the main looper clock by 2 seconds runs the delayed report, which sets the
        // status and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Bağlandı: Araç", k.statusView.getText().toString());
        assertTrue(k.isFinishing());
    }

    @Test
    public void permissionsAnyDenialStopsAllGrantedGoesOn() {
        // Both permissions are denied, so setup has to request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BLUETOOTH_CONNECT, BLUETOOTH_SCAN);
        kapi k = Robolectric.buildActivity(kapi.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(k).getLastRequestedPermission();
        assertArrayEquals(new String[]{BLUETOOTH_CONNECT, BLUETOOTH_SCAN}, request.requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED;
        // A single denial among the results is enough to stop with the denied status and the
        // toast.
        k.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Bluetooth izni reddedildi", k.statusView.getText().toString());
        assertEquals("Bluetooth izni gerekli", ShadowToast.getTextOfLatestToast());

        // Granted in the shadow as well, so the activity's own permission checks pass once the
        // results report all granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH_CONNECT, BLUETOOTH_SCAN);
        // With every result granted the flow goes on to the device chooser.
        k.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted});
        assertEquals("Cihaz seçin:", k.statusView.getText().toString());
    }

    @Test
    public void bluetoothOffAsksToEnableAndReportsRefusal() {
        shadowOf(adapter).setEnabled(false);
        kapi k = Robolectric.buildActivity(kapi.class).setup().get();
        assertEquals("Bluetooth açılıyor...", k.statusView.getText().toString());
        // Removes and returns the enable request the activity started for a result.
        Intent asked = shadowOf(k).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        // A cancelled answer to the enable request leaves the adapter off and is reported as such.
        shadowOf(k).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth kapalı", k.statusView.getText().toString());
    }

    @Test
    public void noPairedDeviceSaysSo() {
        // With no bonded device there is nothing to list, so a toast explains what to do and the
        // list stays hidden.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        kapi k = Robolectric.buildActivity(kapi.class).setup().get();
        assertEquals("Eşleşmiş cihaz yok", k.statusView.getText().toString());
        assertEquals("Önce telefon ayarlarından kapı modülüyle eşleşin", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, k.deviceList.getVisibility());
    }

    @Test
    public void connectFailureShowsReasonAndListsDevicesAgain() throws Exception {
        prefs().edit().putString("favori_cihaz_mac_kapi", MAC).putString("favori_cihaz_ad_kapi", "Kapı Modülü").apply();
        // The test relies on this socket, made for the same device and kapi.SPP_UUID, being the
        // one whose connect meets the exception set below.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(kapi.SPP_UUID);
        // The shadow's connect throws the set exception once the socket is closed.
        socket.close();
        shadowOf(socket).setConnectException(new IOException("Zaman aşımı"));
        kapi k = Robolectric.buildActivity(kapi.class).setup().get();

        // The status is the failure prefix, ": " and the exception's message.
        awaitStatus(k, "Bağlantı kurulamadı: Zaman aşımı");
        assertEquals("Bağlantı kurulamadı: Zaman aşımı", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, k.deviceList.getVisibility());
        // A list row is the device name, a line break and the address.
        assertEquals("Kapı Modülü\n" + MAC, k.deviceAdapter.getItem(0));
        assertNull(kapi.activeConnection);
        // After the failure neither the static connection nor the activity's socket is kept.
        assertNull(k.socket);
    }

    @Test
    public void pickedRowBecomesFavouriteAndConnects() throws Exception {
        kapi k = Robolectric.buildActivity(kapi.class).setup().get();
        assertEquals("Cihaz seçin:", k.statusView.getText().toString());

        // Position 0 is the only row. Clicking it saves that device as the favourite, hides the
        // list and connects.
        k.deviceList.performItemClick(null, 0, 0);
        assertEquals(MAC, prefs().getString("favori_cihaz_mac_kapi", null));
        assertEquals("Kapı Modülü", prefs().getString("favori_cihaz_ad_kapi", null));
        assertEquals(View.GONE, k.deviceList.getVisibility());
        awaitStatus(k, "Bağlandı: Kapı Modülü");

        // The change-device button shows the list again with its one row.
        k.changeDeviceButton.performClick();
        assertEquals(View.VISIBLE, k.deviceList.getVisibility());
        assertEquals(1, k.deviceAdapter.getCount());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; these are the same preferences the activity reads favourites
        // from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ixvolin_kapi", 0);
    }

    /** The connect runs on its own thread and reports through the main looper. */
    private static void awaitStatus(kapi k, String status) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds. contentEquals compares with the
        // CharSequence the TextView holds.
        for (int i = 0; i < 500 && !status.contentEquals(k.statusView.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert reports the actual text if the wait ran out.
        assertEquals(status, k.statusView.getText().toString());
    }

    private static void touch(View button, int action) {
        // A one-pointer event at (1, 1); it is recycled after dispatch because obtain takes it
        // from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An A2DP proxy that records its (hidden-API) connect requests. */
    public static final class RecordingA2dp implements BluetoothProfile {
        /**
         * Every device passed to connect, in order. The state methods below report these as the
         * connected devices.
         */
        public final List<BluetoothDevice> asked = new ArrayList<>();

        public boolean connect(BluetoothDevice target) {
            asked.add(target);
            // Reports the request as accepted.
            return true;
        }

        @Override
        public List<BluetoothDevice> getConnectedDevices() {
            return asked;
        }

        @Override
        public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
            return asked;
        }

        @Override
        public int getConnectionState(BluetoothDevice target) {
            return asked.contains(target) ? STATE_CONNECTED : STATE_DISCONNECTED;
        }

        // Hidden members of the framework interface.
        public BluetoothAdapter getAdapter() {
            return BluetoothAdapter.getDefaultAdapter();
        }

        public void onServiceConnected(android.os.IBinder service) {
        }

        public void onServiceDisconnected() {
        }
    }
}
