/*
 * Exercises the sound mode picker against Robolectric's shadowed AudioManager and
 * NotificationManager. Picking a mode applies its ringer and volumes and stores its number under
 * "mode_sound_selected" in CommonsPref. It also marks only that mode's icon as selected and starts
 * ModeControlActivity for a result, passing the mode in "key_type_mode" with request code 123. Do
 * Not Disturb policy access gates all of this: without it a dialog shows, mode clicks change
 * nothing, and the stored mode appears only after the settings screen returns with access granted.
 * A result from the control screen after a volume change sets the stored mode back to 0, the
 * default.
 */
package com.lib.puma.modeoption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.SeekBar;

import com.lib.volume.boostcommon.pref.CommonsPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModeActivityTest {
    private Application app;
    /**
     * Read once in setUp, and used both to set the ringer before each activity is built and to
     * check what the activity applied.
     */
    private AudioManager audioManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Policy access must be set before the activity is built, because the screen checks it on
     * start and shows its dialog then.
     */
    private void grantDoNotDisturb(boolean granted) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(granted);
    }

    @Test
    public void choosingAModeAppliesItAndOpensItsControl() {
        grantDoNotDisturb(true);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();

        // Meeting is mode 4, and picking it switches the ringer from normal to vibrate.
        activity.findViewById(R.id.layout_mode_meeting).performClick();

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertEquals(4, CommonsPref.get(app).getInt("mode_sound_selected", -1));
        assertTrue(activity.findViewById(R.id.iv_mode_meeting).isSelected());
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ModeControlActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(4, next.intent.getIntExtra("key_type_mode", -1));
        assertEquals(123, next.requestCode);

        // Music brings the ringer back to normal and sets the music stream to its maximum. The
        // meeting icon loses its selection, so only one mode is marked at a time.
        activity.findViewById(R.id.layout_mode_music).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(activity.findViewById(R.id.iv_mode_meeting).isSelected());
        assertTrue(activity.findViewById(R.id.iv_mode_music).isSelected());
    }

    @Test
    public void withoutDoNotDisturbAccessNothingChangesUntilItIsGranted() {
        grantDoNotDisturb(false);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Mode 3, sleep, is stored beforehand, but the screen must not show it while access is
        // missing.
        CommonsPref.get(app).putInt("mode_sound_selected", 3);
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.findViewById(R.id.iv_mode_sleep).isSelected());

        // Without access the click leaves the ringer normal and opens a new dialog asking for
        // access.
        activity.findViewById(R.id.layout_mode_silent).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.intent.getAction());

        // Back from the settings screen with the access granted: the stored mode shows.
        grantDoNotDisturb(true);
        // The refresh is checked with RESULT_CANCELED to show that it depends on the access
        // granted, not on the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.findViewById(R.id.iv_mode_sleep).isSelected());
    }

    @Test
    public void changingAVolumeInTheControlFallsBackToTheDefaultMode() {
        grantDoNotDisturb(true);
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        activity.findViewById(R.id.layout_mode_outdoor).performClick();
        // The same intent later goes back to the picker through receiveResult, so the shadow can
        // match it to the request that started the control screen.
        Intent control = shadowOf(activity).getNextStartedActivityForResult().intent;

        ModeControlActivity controlActivity = Robolectric.buildActivity(ModeControlActivity.class, control).setup().get();
        SeekBar alarm = controlActivity.findViewById(R.id.sb_alarm);
        // Setting progress from code does not fire the touch callbacks, so onStopTrackingTouch is
        // called by hand; it is the call that writes the alarm volume.
        alarm.setProgress(2);
        shadowOf(alarm).getOnSeekBarChangeListener().onStopTrackingTouch(alarm);
        controlActivity.findViewById(R.id.view_toolbar_back).performClick();
        assertTrue(controlActivity.isFinishing());
        assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

        // Passes the control screen's result code and data to the picker as if it returned. A
        // changed volume moves the selection from outdoor to default, stored as 0.
        shadowOf(activity).receiveResult(control, shadowOf(controlActivity).getResultCode(),
                shadowOf(controlActivity).getResultIntent());
        assertEquals(0, CommonsPref.get(app).getInt("mode_sound_selected", -1));
        assertTrue(activity.findViewById(R.id.iv_mode_default).isSelected());
        assertFalse(activity.findViewById(R.id.iv_mode_outdoor).isSelected());
    }
}
