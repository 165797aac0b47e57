/*
 * Robolectric tests of the device screens: the wait for a headphone, the paired-devices list with
 * its scan flow, and the scan result screen. They use the shadowed default Bluetooth adapter,
 * which setUp enables, along with fake bonded or found devices, headset-plug and device-found
 * broadcasts, and steps of the main looper clock so delayed work runs. Each step is checked
 * through the next started activity and its extras, or through the text the scan screen shows.
 * PeripheralCenter and PeripheralPrefManager are cleared after each test.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.volume.boostperipheral.NoBluetoothActivity;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.lib.volume.boostperipheral.ScanBluetoothActivity;
import com.lib.volume.boostperipheral.pref.PeripheralPrefManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        Singletons.clear(PeripheralCenter.class, PeripheralPrefManager.class);
    }

    /**
     * Returns the adapter's remote device for the address, with its name set through the shadow.
     */
    private BluetoothDevice device(String address, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        // Paired for real, so removing it unpairs it.
        shadowOf(d).setCreatedBond(true);
        return d;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Advances the main looper clock by the given time and runs whatever falls due; 0 runs only
     * what is already queued.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void noHeadphoneWaitsForAPlugInThenOpensTheHeadphoneBoost() {
        Activity a = Robolectric.buildActivity(NoHeadphoneActivity.class).setup().get();
        // A plug broadcast with state 0 is an unplug, and nothing is started; being sticky, it
        // also reaches receivers registered later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertNull(next());

        // A wired headset is listed among the audio outputs before a state 1 plug is sent;
        // together they make the screen open the boost screen with type 1 and finish.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(0);
        Intent boost = next();
        assertEquals(BoostPeripheralActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra("type_peripheral", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pairedDevicesRemoveOneScanAfterLocationPermissionAndShowWhatIsFound() {
        // A LinkedHashSet keeps the two bonded devices in the order given.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                device("00:11:22:33:44:55", "Speaker"), device("00:11:22:33:44:66", "Car"))));
        Activity a = Robolectric.buildActivity(YourDeviceActivity.class).setup().get();
        // One second of looper time lets the list load both bonded devices.
        idle(1000);
        RecyclerView list = a.findViewById(R.id.rv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing row 0 drops the list to one entry.
        list.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        idle(0);
        assertEquals(1, list.getAdapter().getItemCount());

        // The scan button asks first in an alert, and its positive button requests coarse
        // location.
        a.findViewById(R.id.tv_scan_bluetooth).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        assertTrue(Arrays.equals(location, shadowOf(a).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(location);
        // The result is delivered by hand with request code 1000 and a grant; the screen then
        // starts the scan screen and finishes.
        a.onRequestPermissionsResult(1000, location, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanBluetoothActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // After 3 seconds the scan screen shows the two devices from the bonded set in its first
        // two slots and the found Headset in the third.
        Activity scan = Robolectric.buildActivity(ScanBluetoothActivity.class).setup().get();
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:77", "Headset"));
        app.sendBroadcast(found);
        idle(3000);
        assertEquals("Speaker", ((TextView) scan.findViewById(R.id.tv_wifi_1)).getText().toString());
        assertEquals("Car", ((TextView) scan.findViewById(R.id.tv_wifi_2)).getText().toString());
        assertEquals("Headset", ((TextView) scan.findViewById(R.id.tv_wifi_3)).getText().toString());
        // Ten more seconds pass, and the screen then opens the system Bluetooth settings.
        idle(10000);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, next().getAction());
    }

    @Test
    public void scanWithNothingFoundSaysThereIsNoBluetoothAndAConnectedDeviceOpensTheBoost() {
        // Location is granted up front so the scan screen runs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(ScanBluetoothActivity.class).setup();
        idle(3000);
        // The scan finishes as it opens the no-Bluetooth screen; newest first, so read them all.
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i = next(); i != null; i = next()) {
            started.add(String.valueOf(i.getComponent()));
        }
        assertTrue(started.toString(), started.contains(String.valueOf(
                new android.content.ComponentName(app, NoBluetoothActivity.class))));

        // With a Bluetooth connection marked and home-screen boost off, the device screen goes
        // straight to the boost screen with type 0.
        PeripheralCenter.get().setConnectBluetooth(true);
        PeripheralCenter.get().setEnableBoostOnHomeScreen(false);
        Robolectric.buildActivity(YourDeviceActivity.class).setup();
        Intent boost = next();
        assertEquals(BoostPeripheralActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(0, boost.getIntExtra("type_peripheral", -1));
    }
}
