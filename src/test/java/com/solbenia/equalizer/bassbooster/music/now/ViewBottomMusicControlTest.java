/*
 * Checks the mini player banner on the main screen while a local queue is already playing. The
 * banner shows the current song and its play state, a tap on its button pauses the player, and a
 * tap on the banner opens the now-playing screen. Frames are held, and time moves only through the
 * shared idle and click helpers from NowPlayingActivityTest.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.click;
import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBottomMusicControlTest {

    @Rule
    public MusicTestRule music = new MusicTestRule();

    @Before
    public void setUp() {
        NowPlayingActivityTest.holdFrames();
    }

    @Test
    public void miniPlayerShowsTheSongPausesAndOpensNowPlaying() {
        NowPlayingActivityTest.playLocalSongs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The short idle lets the banner pick up the playing song before it is read.
        idle(100);
        View banner = activity.findViewById(R.id.layout_banner_music);
        assertTrue(banner.isShown());
        assertEquals("a", ((TextView) banner.findViewById(R.id.tv_music_name)).getText().toString());
        assertTrue(banner.findViewById(R.id.bt_music_play_pause).isSelected());

        click(banner.findViewById(R.id.bt_music_play_pause));
        assertEquals(MusicManager.STATE_PAUSED, MusicManager.get().getStatus());
        assertFalse(banner.findViewById(R.id.bt_music_play_pause).isSelected());

        // Each call removes one intent, so the loop drains everything the main screen started on
        // its own; the next intent read is then the banner's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens the main page opened by itself
        }
        click(banner);
        Intent now = shadowOf(activity).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), now.getComponent().getClassName());
        // from_bottom_music marks that the now-playing screen was opened from the banner.
        assertTrue(now.getBooleanExtra("from_bottom_music", false));
    }
}
