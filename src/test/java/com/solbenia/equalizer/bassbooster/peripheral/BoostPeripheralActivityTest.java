/*
 * Robolectric tests of the peripheral boost screen, which is opened with an optional
 * type_peripheral extra. The first test moves the boost and phone volume sliders and checks the
 * service intent and stream volume they produce, then toggles the demo song and leaves for drive
 * mode. The second covers the first-run form and the hand-off to the main screen. Cached
 * singletons are cleared after each test, and every media player gets a fixed duration so the demo
 * song can play.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.volume.boostperipheral.PeripheralCenter;
import com.lib.volume.boostperipheral.pref.PeripheralPrefManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.drivemode.DriveModeActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;

import io.volume.SoundEffect;
import io.volume.SoundEffectProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BoostPeripheralActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 60000 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Resets these cached instances so state from one test, such as the first-run flag, does
        // not reach the next.
        Singletons.clear(SoundEffect.class, SoundEffectProvider.class, AudioDefaultController.class,
                PeripheralCenter.class, PeripheralPrefManager.class, AppPreference.class);
    }

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(BoostPeripheralActivity.class, intent).setup().get();
    }

    /**
     * Drains the main looper before and after the click, so pending setup work has run and the
     * click's posted effects are visible.
     */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops an activity intent that Robolectric recorded as started, or returns null when none is
     * left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headphoneBoostSlidersDemoSongAndDriveMode() {
        // Type 1 is labelled Headphone, and with no known headset name the device label reads
        // Unknown device.
        Activity a = launch(new Intent(app, BoostPeripheralActivity.class).putExtra("type_peripheral", 1));
        assertEquals("Headphone", ((TextView) a.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("Unknown device", ((TextView) a.findViewById(R.id.tv_name_headphone)).getText().toString());

        SeekBar boost = a.findViewById(R.id.sb_boost_volume);
        // Only releasing the thumb sends the value: the listener's stop-tracking call starts
        // BoostService with it in value_change.
        boost.setProgress(600);
        shadowOf(boost).getOnSeekBarChangeListener().onStopTrackingTouch(boost);
        Intent service = shadowOf(app).getNextStartedService();
        while (!BoostService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService(); // the app start and analytics start theirs first
        }
        assertEquals(600, service.getIntExtra("value_change", -1));

        ((SeekBar) a.findViewById(R.id.sb_phone_volume)).setProgress(900);
        assertEquals(9, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // Two clicks toggle the demo song on and then off.
        click(a, R.id.iv_play_song);
        assertTrue(AudioDefaultController.isPlaying());
        click(a, R.id.iv_play_song);
        assertFalse(AudioDefaultController.isPlaying());

        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_drive_mode).getVisibility());
        // Drive mode gets the song in a song_info extra, and the boost screen finishes.
        click(a, R.id.iv_drive_mode);
        Intent drive = next();
        assertEquals(DriveModeActivity.class.getName(), drive.getComponent().getClassName());
        assertTrue(drive.hasExtra("song_info"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstTimeFormShowsOnceAndNextOrBackGoToTheMainScreen() {
        // Sets the first-run flag; opening the screen shows the form and clears the flag at once,
        // so the form appears only once.
        AppPreference.get(app).setShowBoostInFirst(true);
        Activity a = launch(new Intent(app, BoostPeripheralActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_first_time).getVisibility());
        assertFalse(AppPreference.get(app).isShowBoostInFirst());
        // Back from the first-run form opens the main screen.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // Without type_peripheral the screen is labelled Bluetooth, and Next also leads to the
        // main screen.
        a = launch(new Intent(app, BoostPeripheralActivity.class));
        assertEquals("Bluetooth", ((TextView) a.findViewById(R.id.tv_center)).getText().toString());
        click(a, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
