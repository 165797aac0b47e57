/*
 * Checks that each card on the connect page of MainActivity starts the expected screen. The test
 * opens MainActivity, selects the connect tab and lets two seconds of main-looper time pass. It
 * then takes the view of the fragment tagged "2" and drains the activity starts made so far. Each
 * tap goes through click, and the resulting start is read with next. The headphone and Bluetooth
 * cards are tapped twice, before and after the audio outputs or PeripheralCenter's Bluetooth flag
 * change, to reach both branches of each.
 */
package com.solbenia.equalizer.bassbooster.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import butterknife.internal.ButterKnifeClicks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lib.nathan.floating.soundassistant.SettingFloatingActivity;
import com.lib.puma.modeoption.ModeActivity;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.peripheral.NoHeadphoneActivity;
import com.solbenia.equalizer.bassbooster.peripheral.YourDeviceActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private View page;

    /** ButterKnife takes one click a frame, so each tap lets the main looper run first. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    /**
     * Each call removes one queued activity start and returns null once none are left, which ends
     * the draining loop below.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cardsOpenTheBoostModesAndFloatingScreens() throws Exception {
        ButterKnifeClicks.enable();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_connect);
        // idleFor also runs main-looper tasks delayed by up to two seconds, not just those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page = activity.getSupportFragmentManager().findFragmentByTag("2").getView();
        while (next() != null) { }

        // Headphone: the plug-in screen, then the boost screen for a wired headset.
        click(R.id.layout_headphone);
        assertEquals(NoHeadphoneActivity.class.getName(), next().getComponent().getClassName());
        // Once a wired-headphones output is reported, the same card opens the boost screen with
        // type_peripheral 1. The Bluetooth branch below sends 0 instead.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(
                Collections.singletonList(AudioDeviceInfoBuilder.newBuilder()
                        .setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        click(R.id.layout_headphone);
        Intent headphone = next();
        assertEquals(BoostPeripheralActivity.class.getName(), headphone.getComponent().getClassName());
        assertEquals(1, headphone.getIntExtra("type_peripheral", -1));

        // Bluetooth: the device list, then the boost screen once a speaker is connected.
        PeripheralCenter.get().setConnectBluetooth(false);
        click(R.id.layout_bluetooth);
        assertEquals(YourDeviceActivity.class.getName(), next().getComponent().getClassName());
        PeripheralCenter.get().setConnectBluetooth(true);
        click(R.id.layout_bluetooth);
        assertEquals(0, next().getIntExtra("type_peripheral", -1));

        click(R.id.layout_mode);
        Intent modes = next();
        assertEquals(ModeActivity.class.getName(), modes.getComponent().getClassName());
        // The mode screen is asked to hide its background slider through is_hide_bg_slider.
        assertTrue(modes.getBooleanExtra("is_hide_bg_slider", false));

        click(R.id.layout_floating);
        assertEquals(SettingFloatingActivity.class.getName(), next().getComponent().getClassName());
    }
}
