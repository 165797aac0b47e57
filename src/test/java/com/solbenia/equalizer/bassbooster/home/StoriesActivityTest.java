/*
 * Drives the stories screen under Robolectric: it seeds the recommended list with three songs,
 * opens the screen at position 0, then checks that vertical swipes on the right and left halves of
 * the story view change the boost and the music stream volume, and that see more starts playback
 * and hands over to the player screen. MusicTestRule resets the player and song database before
 * each test. JUnit runs rules around @Before, so that reset happens before setUp calls holdFrames.
 */
package com.solbenia.equalizer.bassbooster.home;

import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.click;
import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest;

import io.volume.SoundEffect;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest {

    @Rule
    public MusicTestRule music = new MusicTestRule();

    @Before
    public void setUp() {
        NowPlayingActivityTest.holdFrames();
    }

    /**
     * Sends a DOWN at fromY and an UP at toY with the same x and timestamp and no MOVE in between,
     * so the view sees only the two end points. A fromY larger than toY is an upward swipe.
     */
    private static void swipe(View view, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void recommendedSongsAsStoriesSwipeVolumesAndSeeMorePlays() {
        RecommendList.songInfos = NowPlayingActivityTest.songs();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starts the music stream at 10 so the downward swipe later has room to lower it; the
        // assertion compares against this same 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        // Position 0 picks the first recommended song, whose name "a" is checked once the screen
        // has settled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class).putExtra("position", 0);
        StoriesActivity activity = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();
        idle(100);
        assertEquals("a", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // With nothing playing, the player takes the recommended list.
        assertEquals(3, MusicManager.get().getPlayList().size());

        View story = activity.findViewById(R.id.view_story);
        TextView percent = activity.findViewById(R.id.tv_volume_percent);
        // Reads the boost of audio session 0 before the swipe; the assertion only needs it to
        // grow, not by a set amount.
        int boost = SoundEffect.get(activity, 0).getVolumeBoostCurrentValue();
        // An x of three quarters of the width lands in the right half, and going from y 300 to 100
        // is an upward swipe of 200 pixels. That raises the boost and switches the label to the
        // Boost prefix.
        swipe(story, story.getWidth() * 3 / 4f, 300, 100);
        assertTrue(SoundEffect.get(activity, 0).getVolumeBoostCurrentValue() > boost);
        assertTrue(percent.getText().toString().startsWith("Boost "));
        // An x of one quarter of the width lands in the left half, and going from y 100 down to
        // 300 lowers the system music volume below its starting 10. The label switches to the
        // Volume prefix.
        swipe(story, story.getWidth() / 4f, 100, 300);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 10);
        assertTrue(percent.getText().toString().startsWith("Volume "));

        // See more plays the current story's song, starts NowPlayingActivity and finishes this
        // screen; the longer idle gives playback time to reach the playing state.
        click(activity.findViewById(R.id.layout_see_more));
        idle(1000);
        assertEquals("a", MusicManager.get().getCurrPlayingMusic().getSongName());
        assertEquals(MusicManager.STATE_PLAYING, MusicManager.get().getStatus());
        assertEquals(NowPlayingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
