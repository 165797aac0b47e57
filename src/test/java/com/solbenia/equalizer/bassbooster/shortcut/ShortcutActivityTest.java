/*
 * Robolectric tests of ShortcutActivity as opened from the launcher shortcut that ShortcutUtils
 * pins. tap() pins the shortcut, starts the screen with the shortcut's own intent and lets ten
 * seconds of main-looper time pass. The first test covers a tap with room to raise volume and
 * boost, a second tap with nothing left to raise, and both ways out; the second covers the
 * redirect before the policy is accepted.
 */
package com.solbenia.equalizer.bassbooster.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.other.SplashActivity;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.ShortcutUtils;

import io.volume.SoundEffect;

import java.time.Duration;

import net.valvinex.support.ui.ObSplashPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Every MediaPlayer source reports 2000 ms long with no preparation delay, so any playback
        // the screen starts can prepare in fake time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Pins the launcher shortcut and starts what it opens. */
    private Activity tap() {
        ShortcutManager launcher = app.getSystemService(ShortcutManager.class);
        shadowOf(launcher).setIsRequestPinShortcutSupported(true);
        ShortcutUtils.createShortcut(app);
        // The first pinned shortcut must be the one just created; the second tap pins again and
        // still reads index 0.
        ShortcutInfo pinned = launcher.getPinnedShortcuts().get(0);
        assertEquals("ic_main_boost_volume", pinned.getId());
        Activity a = Robolectric.buildActivity(ShortcutActivity.class, pinned.getIntent()).setup().get();
        // Runs all that the screen posts to the main looper within ten seconds of fake time,
        // delayed steps included, before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return a;
    }

    @Test
    public void oneTapRaisesTheVolumeBoostsAndCloseGoesToTheMainScreen() {
        // Accepting the policy lets the screen do its work; without it the screen only redirects,
        // as the last test shows.
        new ObSplashPreference(app).setAcceptPolicy();
        SoundEffect effect = SoundEffect.get(app, 0);
        effect.getSoundEffectProvider().setVolumeBoostValue(0);
        Activity a = tap();

        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_root).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.text_no_boost).getVisibility());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Intent boost = null;
        // Drains every started service in order and keeps the last BoostService intent; if none
        // started, boost stays null and the next assertion throws.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (BoostService.class.getName().equals(i.getComponent().getClassName())) {
                boost = i;
            }
        }
        // The boost was set to 0, so the shortcut asks for half the maximum: with a maximum of
        // 1000, value_change would be 500.
        assertEquals(effect.getVolumeBoostMaxValue() / 2, boost.getIntExtra("value_change", -1));

        a.findViewById(R.id.btn_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Tapped again with every stream at its maximum and the boost past half: nothing more to do.
        effect.getSoundEffectProvider().setVolumeBoostValue(effect.getVolumeBoostMaxValue());
        a = tap();
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_no_boost).getVisibility());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheAcceptedPolicyItGoesToTheSplash() {
        // finish() in onCreate skips onResume on a device, so the screen is only created.
        Activity a = Robolectric.buildActivity(ShortcutActivity.class).create().get();
        // This test never accepts the policy, so the screen opens the splash and finishes itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
