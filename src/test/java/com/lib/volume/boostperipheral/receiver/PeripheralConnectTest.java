/*
 * Checks that connecting a wired headset or a Bluetooth loudspeaker starts
 * BoostPeripheralActivity, with "type_peripheral" set to 1 or 0, only when the feature is on and
 * the app is not open. setUp builds BoostOnHomeScreenService by hand from the start requests the
 * application queued, since Robolectric does not run started services. The broadcasts the tests
 * send then have a listener. The PeripheralCenter singleton carries the switches the tests flip:
 * accepted policy, the home screen boost setting, and the open-app count.
 */
package com.lib.volume.boostperipheral.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.lib.volume.boostperipheral.BoostOnHomeScreenService;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

/** Runs on MainApplication, which sets the connect listener and starts the job that listens. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralConnectTest {
    private Application app;
    /**
     * Reset in setUp before every test to accepted policy, feature on and open-app count 0, so
     * each test starts from the same switches.
     */
    private PeripheralCenter center;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        center = PeripheralCenter.get();
        center.setAcceptPolicy(true);
        center.setEnableBoostOnHomeScreen(true);
        center.setValueOpenApp(0);
        // Drains every queued service start. Only BoostOnHomeScreenService is created and given a
        // start command, with flags 0 and start id 1.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (BoostOnHomeScreenService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(BoostOnHomeScreenService.class, i).create().startCommand(0, 1);
            }
        }
        // The audio manager reports a wired headset as its output, so the output check agrees with
        // the plug broadcast.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
    }

    /**
     * Returns the activity started by the plug event, or null when none was started; the second
     * test relies on the null.
     */
    private Intent plugIn() {
        // A "state" of 1 in ACTION_HEADSET_PLUG means the headset was plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headsetOrBluetoothSpeakerConnectingWhileClosedOpensTheBoost() {
        Intent boost = plugIn();
        assertEquals(BoostPeripheralActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra("type_peripheral", -1));

        BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(speaker).setName("Speaker");
        // BluetoothClass has no public constructor, so reflection builds one with the loudspeaker
        // device class.
        shadowOf(speaker).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER)));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        shadowOf(Looper.getMainLooper()).idle();
        boost = shadowOf(app).getNextStartedActivity();
        assertEquals(0, boost.getIntExtra("type_peripheral", -1));
        // Besides opening the screen, the connection is recorded in the center along with the
        // device name.
        assertEquals(true, center.isConnectBluetooth());
        assertEquals("Speaker", center.getNameBluetoothDevice());
    }

    @Test
    public void nothingOpensWhenTheSettingIsOffOrTheAppIsOpen() {
        // With the feature off, plugging in opens nothing. With it on but an open-app count of 1,
        // plugging in opens nothing either.
        center.setEnableBoostOnHomeScreen(false);
        assertNull(plugIn());
        center.setEnableBoostOnHomeScreen(true);
        center.setValueOpenApp(1);
        assertNull(plugIn());
    }
}
