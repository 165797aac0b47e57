/*
 * Robolectric test of the sleep timer dialog opened from the now-playing screen. It starts
 * playback through the NowPlayingActivityTest helpers, picks a duration in the dialog's grid and
 * advances the main looper clock so the timer fires. It also moves the start time stored in
 * AppPreference back, so the dialog's wall-clock countdown matches the looper time that has
 * passed. The last part checks that turning the switch off cancels the timer, so playback outlives
 * it.
 */
package com.solbenia.equalizer.bassbooster.music.timer;

import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.click;
import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTimerSleepTest {

    @Rule
    public MusicTestRule music = new MusicTestRule();

    /**
     * Uses the now-playing test's frame setup, since this test opens the same screen through its
     * helpers.
     */
    @Before
    public void setUp() {
        NowPlayingActivityTest.holdFrames();
    }

    /**
     * Clicks the timer icon, lets 100 ms pass so the dialog can show, and returns the latest
     * dialog.
     */
    private static Dialog openTimer(NowPlayingActivity activity) {
        click(activity.findViewById(R.id.iv_music_timer));
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Forces a measure and layout of the grid at 1000 by 1000 so its view holders exist; without a
     * layout, findViewHolderForAdapterPosition returns null and the click fails.
     */
    private static void pickMinutes(Dialog dialog, int index) {
        RecyclerView grid = dialog.findViewById(R.id.recycle_timer);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static String timeLeft(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_timer_sleep)).getText().toString();
    }

    @Test
    public void pausesWhenTheTimeRunsOutShowsTimeLeftAndSwitchOffCancels() {
        NowPlayingActivity activity = NowPlayingActivityTest.openNowPlaying(
                NowPlayingActivityTest.playLocalSongs().get(0));
        MusicManager manager = MusicManager.get();

        Dialog dialog = openTimer(activity);
        // Index 0 is the five-minute choice, as the next check shows.
        pickMinutes(dialog, 0);
        assertEquals("5 minutes left", timeLeft(dialog));
        click(dialog.findViewById(R.id.tv_timer_done));
        // Two minutes of looper time pass, which moves the timer's scheduled work but not the wall
        // clock the dialog reads.
        idle(2 * 60000);
        // The dialog counts the minutes left on the wall clock from the start it stored.
        AppPreference pref = AppPreference.get(activity);
        // Moving the stored start back by 2 minutes gives 5 - 2 = 3 minutes left when the dialog
        // is reopened.
        pref.setTimeStartSleep(pref.getTimeStartSleep() - 2 * 60000);
        dialog = openTimer(activity);
        assertEquals("3 minutes left", timeLeft(dialog));
        // The remaining 3 minutes complete the 5 on the looper clock, so the timer pauses
        // playback.
        idle(3 * 60000);
        assertEquals(MusicManager.STATE_PAUSED, manager.getStatus());
        // After the start is moved back 4 more minutes and the dialog is closed, the reopened
        // dialog shows no time and the preference reads disabled.
        pref.setTimeStartSleep(pref.getTimeStartSleep() - 4 * 60000);
        click(dialog.findViewById(R.id.tv_timer_done));
        dialog = openTimer(activity);
        assertEquals("", timeLeft(dialog));
        assertFalse(pref.isEnableTimeSleep());

        // Resumes play, arms five minutes again and then turns the switch off; six minutes later
        // playback must still be running.
        manager.playOrPauseMusic();
        pickMinutes(dialog, 0);
        click(dialog.findViewById(R.id.iv_switch_timer));
        assertEquals("", timeLeft(dialog));
        idle(6 * 60000);
        assertEquals(MusicManager.STATE_PLAYING, manager.getStatus());
    }
}
