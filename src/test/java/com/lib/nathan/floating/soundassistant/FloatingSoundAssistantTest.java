/*
 * Robolectric tests of the floating sound assistant. setUp resets the shared FloatingCenter
 * switches and runs the volume job the app schedules. A volume broadcast then starts the assistant
 * service, whose bubble and panel windows the tests drive with touches and clicks. Results are
 * checked against the audio manager, the equalizer, the notification and the intents that were
 * started. The helpers consume the started-service queue as they search it, so each call sees only
 * starts made since the previous one.
 */
package com.lib.nathan.floating.soundassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.R;
import com.lib.nathan.floating.helper.FloatingPref;
import com.lib.nathan.floating.receiver.ChangeVolumeService;
import com.solbenia.equalizer.bassbooster.service.BoostService;

import io.volume.SoundEffect;
import io.volume.equalizer.EqualizerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingSoundAssistantTest {
    private Application app;
    private FloatingCenter center;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FloatingCenter outlives a test's application; its preferences follow FloatingPref.get.
        FloatingPref.get(app).putBoolean("ft_key_service_run", false);
        center = FloatingCenter.get();
        // Grants the overlay permission, so the service can add its bubble and panel windows.
        ShadowSettings.setCanDrawOverlays(true);
        center.setAcceptPolicy(true);
        center.setEnableFunctionFromServer(true);
        center.setEnableModeFunction(true);
        // State 0 is the one under which the first test's volume change starts the assistant.
        center.setStateFloatingButton(0L);
        // MainApplication's first start schedules the volume job; the job service runs it.
        Intent job = nextStarted(ChangeVolumeService.class);
        // The job is started by hand, with flags 0 and start id 1, because Robolectric does not
        // run started services by itself.
        Robolectric.buildService(ChangeVolumeService.class, job).create().startCommand(0, 1);
    }

    private Intent nextStarted(Class<?> service) {
        Intent intent;
        // Every queued start is consumed up to the match, so starts of other services are lost.
        // The method returns null once the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Changes the volume while the app is closed; returns the assistant's start, if any. */
    private Intent changeVolume() {
        // The same broadcast the system sends when a stream volume changes.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Delivers the broadcast and runs any work it posts on the main looper before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(FloatingSoundAssistant.class);
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Views added to the window manager, oldest first, so the last one is the newest window.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aVolumeChangeWhileTheAppIsClosedShowsTheAssistantWhosePanelSetsVolumeAndModes() {
        Intent start = changeVolume();

        ServiceController<FloatingSoundAssistant> controller =
                Robolectric.buildService(FloatingSoundAssistant.class, start).create().startCommand(0, 1);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification the service posted under this id must open the settings screen through
        // an immutable PendingIntent.
        PendingIntent openSettings = shadowOf(notificationManager).getNotification(3421).contentIntent;
        assertEquals(SettingFloatingActivity.class.getName(),
                shadowOf(openSettings).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(openSettings).isImmutable());
        EqualizerManager equalizer = SoundEffect.get(app, 0).getEqualizerManager();
        // Puts the equalizer on the custom preset, so the preset button later reads "Custom".
        equalizer.applyPreset(equalizer.getPresetValue("Custom"));
        // The bubble is the newest window; tapping it adds the panel, which then becomes the
        // newest.
        View bubble = windows().get(windows().size() - 1);
        tap(bubble);
        View panel = windows().get(windows().size() - 1);

        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar sound = panel.findViewById(R.id.sb_sound);
        sound.setProgress(3);
        // setProgress alone reports no end of tracking, so the test calls it by hand, as releasing
        // a drag would.
        shadowOf(sound).getOnSeekBarChangeListener().onStopTrackingTouch(sound);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        SeekBar boost = panel.findViewById(R.id.sb_boost);
        boost.setProgress(2500);
        shadowOf(boost).getOnSeekBarChangeListener().onStopTrackingTouch(boost);
        assertEquals(2500, center.getValueBoost());
        Intent boosting = nextStarted(BoostService.class);
        // The default of -1 makes a start without the extra fail the check.
        assertEquals(2500, boosting.getIntExtra("value_change", -1));

        // The modes need Do-Not-Disturb access: without it the settings screen opens.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false);
        panel.findViewById(R.id.iv_assistant_mode).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        panel.findViewById(R.id.iv_assistant_mode).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.group_mode).getVisibility());
        panel.findViewById(R.id.layout_floating_silent).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        // In silent mode the panel disables the system-volume bar.
        assertFalse(panel.findViewById(R.id.sb_system).isEnabled());

        // The mini equalizer: on/off and the preset picker (Robolectric's equalizer has no
        // built-in presets, so the list holds the custom one).
        panel.findViewById(R.id.iv_assistant_equalizer).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.group_equalizer).getVisibility());
        SoundEffect effect = SoundEffect.get(app, 0);
        // The toggle is checked against the starting state, so the test holds whichever state the
        // equalizer starts in.
        boolean wasEnabled = effect.isEqualizerEnabled();
        panel.findViewById(R.id.image_on_off).performClick();
        assertEquals(!wasEnabled, effect.isEqualizerEnabled());
        TextView preset = panel.findViewById(R.id.btn_preset);
        assertEquals("Custom", preset.getText().toString());
        preset.performClick();
        android.app.AlertDialog presets = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists exactly the supported presets.
        assertEquals(effect.getEqualizerManager().getListSupportedPreset().size(),
                presets.getListView().getAdapter().getCount());
        // Picking the first entry must write that preset's name onto the button.
        shadowOf(presets).clickOnItem(0);
        assertEquals(effect.getEqualizerManager().getListSupportedPreset().get(0), preset.getText().toString());

        // Closed again, the assistant goes away after the display time.
        panel.findViewById(R.id.iv_assistant_vol).performClick();
        panel.performClick();
        // Advancing the main looper 5 s runs the delayed close, after which the service has
        // stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void noAssistantWhileTurnedOffOrAlreadyShown() {
        // A state one minute in the future keeps the assistant from starting.
        center.setStateFloatingButton(System.currentTimeMillis() + 60000);
        assertNull(changeVolume());

        center.setStateFloatingButton(-1L);
        assertNull(changeVolume());

        center.setStateFloatingButton(0L);
        // The flag that marks the assistant as already running also blocks a new start.
        FloatingPref.get(app).putBoolean("ft_key_service_run", true);
        assertNull(changeVolume());

        // Nor while one of the app's screens is in front.
        FloatingPref.get(app).putBoolean("ft_key_service_run", false);
        // setup() takes the settings screen through create, start and resume, so it is in front
        // when the volume changes.
        Robolectric.buildActivity(SettingFloatingActivity.class).setup();
        assertNull(changeVolume());
    }
}
