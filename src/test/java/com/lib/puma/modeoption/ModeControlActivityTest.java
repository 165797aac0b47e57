/*
 * Opens the volume control screen for mode 3 and checks that it shows that mode's title and
 * current stream volumes. While the ringer is silent the notification bar is disabled at 0. A
 * change made through a bar's stop-tracking callback is written to its stream and turns the title
 * to the custom mode. A volume change broadcast refreshes the bars from AudioManager.
 */
package com.lib.puma.modeoption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeControlActivityTest {

    @Test
    public void showsTheModesVolumesAndKeepsTheOnesChanged() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Notification volume 4 is stored while silent, so the bar reads 0 now and 4 once the
        // ringer is normal again.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
        Intent intent = new Intent(app, ModeControlActivity.class).putExtra("key_type_mode", 3);
        ModeControlActivity activity = Robolectric.buildActivity(ModeControlActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_mode_title);
        assertEquals(activity.getString(R.string.mode_sleep), title.getText().toString());
        SeekBar notify = activity.findViewById(R.id.sb_notify);
        assertFalse(notify.isEnabled());
        assertEquals(0, notify.getProgress());

        // Raising the ring volume brings the ringer back, and with it the notification bar.
        SeekBar phone = activity.findViewById(R.id.sb_phone);
        // The ringer is made normal before the drag, so the refresh after it finds notification
        // sound available and enables its bar.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        phone.setProgress(5);
        // Setting progress from code fires no touch callbacks, so onStopTrackingTouch is called
        // directly; it is what writes 5 to the ring stream.
        shadowOf(phone).getOnSeekBarChangeListener().onStopTrackingTouch(phone);
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(activity.getString(R.string.mode_customize), title.getText().toString());
        assertTrue(notify.isEnabled());
        assertEquals(4, notify.getProgress());

        // A volume changed elsewhere shows on its bar.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
        // The voice call volume is changed outside the screen and then announced with this
        // broadcast. Idling delivers it, so the bar reads 2.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.sb_voice_call)).getProgress());
    }
}
