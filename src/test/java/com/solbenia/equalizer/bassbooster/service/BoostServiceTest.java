/*
 * Robolectric tests of BoostService started in the foreground with a boost level in value_change.
 * With music active, the level reaches the sound effect for session 0 and the floating center, and
 * tapping the foreground notification stops the service. With no music playing, nothing is
 * applied. Cached instances are cleared after each test so effect state does not carry over.
 */
package com.solbenia.equalizer.bassbooster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.lib.nathan.floating.FloatingCenter;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.peripheral.AudioDefaultController;

import io.volume.SoundEffect;
import io.volume.SoundEffectProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class BoostServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Singletons.clear(SoundEffect.class, SoundEffectProvider.class, AudioDefaultController.class, FloatingCenter.class);
    }

    /**
     * Builds the service, creates it and delivers one start command with the foreground action and
     * the boost value, then returns the service.
     */
    private BoostService start(int value) {
        Intent intent = new Intent(app, BoostService.class).setAction(BoostService.ACTION_FOREGROUND)
                .putExtra("value_change", value);
        return Robolectric.buildService(BoostService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void boostsTheSessionInTheForegroundAndItsNotificationStopsIt() throws Exception {
        // Music must be reported active; the second test shows the value is not applied without
        // it.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        ShadowService service = shadowOf(start(1200));

        assertEquals(12543, service.getLastForegroundNotificationId());
        SoundEffect effect = SoundEffect.get(app, 0);
        assertTrue(effect.isVolumeBoostEnabled());
        assertEquals(1200, effect.getVolumeBoostCurrentValue());
        assertEquals(1200, effect.getVolumeBooster().getCurrentBoostValue());
        assertEquals(1200, FloatingCenter.get().getValueBoost());

        Notification notification = service.getLastForegroundNotification();
        // Sending the content intent and idling the looper stops the service, which shows up as
        // the next stopped service.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoostService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withNoMusicPlayingNothingIsBoosted() {
        start(1200);
        // With no active music the session's boost value stays 0 even though 1200 was requested.
        assertEquals(0, SoundEffect.get(app, 0).getVolumeBoostCurrentValue());
    }
}
