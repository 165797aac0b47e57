package com.solbenia.equalizer.bassbooster.music.now;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.equalizer.EqualizerActivity;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.music.api.MusicServerRule;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.drivemode.DriveModeActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingActivityTest {

    /** A twenty-minute song on the device, or at the given server when it is not null. */
    public static SongInfo song(String name, String server) {
        SongInfo song = MusicTestRule.song(name, name);
        if (server != null) {
            song.setSongUrl(server + name + ".mp3");
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getSongUrl()),
                new ShadowMediaPlayer.MediaInfo(1200000, 0));
        return song;
    }

    public static List<SongInfo> songs() {
        return Arrays.asList(song("a", null), song("b", null), song("c", null));
    }

    public static List<SongInfo> playLocalSongs() {
        List<SongInfo> songs = songs();
        MusicManager.get().playMusic(songs, 0);
        idle(1000);
        return songs;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A tap as a user makes it: the controls drop taps within 100 ms of the last one on the wall
     * clock, and ButterKnife takes clicks again only after the main looper has turned (past the
     * next frame, whose layout pass holds the queue).
     */
    public static void click(View view) {
        try {
            Thread.sleep(110);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle(100);
    }

    /** Frames wait for the test's clock: the spinning cover would otherwise run it for minutes. */
    public static void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    public static NowPlayingActivity openNowPlaying(SongInfo song) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowPlayingActivity.class)
                .putExtra(NowPlayingActivity.EXTRA_SONG_INFO, song);
        NowPlayingActivity activity = Robolectric.buildActivity(NowPlayingActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    @Rule
    public MusicTestRule music = new MusicTestRule();
    @Rule
    public MusicServerRule musicServer = new MusicServerRule();

    @Before
    public void setUp() {
        holdFrames();
    }

    @Test
    public void controlsTheSongAndOpensListEqualizerAndDriveMode() {
        List<SongInfo> songs = playLocalSongs();
        MusicManager manager = MusicManager.get();
        NowPlayingActivity activity = openNowPlaying(songs.get(0));
        assertEquals("a", ((TextView) activity.findViewById(R.id.tv_name_song)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_music_play_or_pause).isSelected());

        click(activity.findViewById(R.id.iv_music_play_or_pause));
        assertEquals(MusicManager.STATE_PAUSED, manager.getStatus());
        assertFalse(activity.findViewById(R.id.iv_music_play_or_pause).isSelected());

        click(activity.findViewById(R.id.iv_music_next));
        idle(1000);
        assertEquals(1, manager.getCurrPlayingIndex());
        assertEquals("b", ((TextView) activity.findViewById(R.id.tv_name_song)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_music_play_or_pause).isSelected());

        click(activity.findViewById(R.id.iv_music_repeat));
        assertEquals(MusicManager.PLAY_MODE_REPEAT_ALL, manager.getPlayMode());
        click(activity.findViewById(R.id.iv_music_shuffle));
        assertTrue(manager.getPlayRandom());

        click(activity.findViewById(R.id.layout_top_reconmend));
        // The list sheet opens over the cover pages; a tap on a song plays it.
        assertEquals(View.GONE, activity.findViewById(R.id.view_now_pager).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycle_view_list_music);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        idle(1000);
        assertEquals("c", manager.getCurrPlayingMusic().getSongName());
        // A long press picks songs to add to a playlist, which is for subscribers.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_add_playlist).getVisibility());
        click(activity.findViewById(R.id.view_add_playlist));
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.iv_equalizer));
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.iv_drive_mode));
        Intent drive = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriveModeActivity.class.getName(), drive.getComponent().getClassName());
        assertEquals("c", ((SongInfo) drive.getParcelableExtra(NowPlayingActivity.EXTRA_SONG_INFO)).getSongName());
    }

    @Test
    public void anOnlineSongGetsTheRecommendedSongsAfterItAndTheListIsKept() {
        SongInfo online = song("s1", musicServer.server.baseUrl() + "stream/");
        MusicManager.get().playMusic(Arrays.asList(online), 0);
        idle(1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowPlayingActivity.class)
                .putExtra(NowPlayingActivity.EXTRA_SONG_INFO, online)
                .putExtra(NowPlayingActivity.EXTRA_UPDATE_LAST_PLAYLIST, true);
        Robolectric.buildActivity(NowPlayingActivity.class, intent).setup();
        idle(100);

        List<SongInfo> list = MusicManager.get().getPlayList();
        assertEquals(8, list.size());
        assertEquals(Arrays.asList("s1", "Love Me Louder", "City of Love"), Arrays.asList(
                list.get(0).getSongName(), list.get(1).getSongName(), list.get(2).getSongName()));
        assertEquals(8, MusicSQLite.getInstance(RuntimeEnvironment.getApplication())
                .getPlaylistHistory().blockingGet().size());
    }

    @Test
    public void withNoSongItSaysSoAndCloses() {
        // A screen that finishes in onCreate goes no further on a device.
        NowPlayingActivity activity = Robolectric.buildActivity(NowPlayingActivity.class).create().get();
        assertEquals("Could not add to playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
