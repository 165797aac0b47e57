/*
 * Drives the drive-mode screen on Robolectric. A three-song local queue is started through the
 * shared helpers of NowPlayingActivityTest, and the screen opens on the first song. Each control
 * is then tapped in turn while the player state, the views, the music stream volume and the
 * started intents are checked. Taps go through the shared click helper, and the paused main looper
 * is advanced by hand with idle. So each asserted change comes from a tap plus the time allowed
 * after it.
 */
package com.solbenia.equalizer.bassbooster.music.drivemode;

import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.click;
import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.MainApplication;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest;
import com.solbenia.equalizer.bassbooster.music.online.search.SearchOnlineActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriveModeActivityTest {

    @Rule
    public MusicTestRule music = new MusicTestRule();

    @Before
    public void setUp() {
        // Frames are held before any screen is built, so the spinning cover cannot run the looper
        // clock on its own.
        NowPlayingActivityTest.holdFrames();
    }

    @Test
    public void bigControlsPlaylistVolumeAndVoiceSearch() {
        List<SongInfo> songs = NowPlayingActivityTest.playLocalSongs();
        MusicManager manager = MusicManager.get();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // One step is below the floor the screen keeps, so the later check for three shows that
        // opening the screen raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriveModeActivity.class)
                .putExtra("song_info", songs.get(0));
        ActivityController<DriveModeActivity> controller = Robolectric.buildActivity(DriveModeActivity.class, intent).setup();
        DriveModeActivity activity = controller.get();
        // The short idle lets the screen bind the playing song and its play state before the views
        // are read.
        idle(100);
        assertEquals("a", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_play).isSelected());
        // Drive mode never starts below three steps of music volume.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(activity.findViewById(R.id.iv_play));
        assertEquals(MusicManager.STATE_PAUSED, manager.getStatus());
        assertFalse(activity.findViewById(R.id.iv_play).isSelected());
        click(activity.findViewById(R.id.iv_next));
        // A song change goes through the player's prepare step, so a longer idle lets it land
        // before the title is read.
        idle(1000);
        assertEquals("b", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        click(activity.findViewById(R.id.iv_previous));
        idle(1000);
        // Previous from index 1 goes back to index 0, and the play control is selected again
        // because the new song plays.
        assertEquals(0, manager.getCurrPlayingIndex());
        assertTrue(activity.findViewById(R.id.iv_play).isSelected());

        ((SeekBar) activity.findViewById(R.id.sb_phone_volume)).setProgress(1050);
        // Setting progress from code still fires the bar's change listener, which moves the stream
        // volume to 10 here.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(activity.findViewById(R.id.iv_playlist));
        // The list sheet opens over the cover pages.
        assertEquals(View.GONE, activity.findViewById(R.id.view_now_pager).getVisibility());

        click(activity.findViewById(R.id.iv_search));
        // getNextStartedActivity removes the intent it returns, so this sees only what the search
        // tap started.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchOnlineActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("", search.getStringExtra("search"));
        assertTrue(search.getBooleanExtra("is_from_drive_mode", false));
        assertTrue(search.getBooleanExtra("is_voice_search", false));

        // Leaving drive mode lets the play history record again.
        controller.pause().stop();
        // Only pause and stop are driven, and the flag must already be cleared by then.
        assertFalse(MainApplication.IS_OPEN_MUSIC);
    }
}
