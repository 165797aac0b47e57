/*
 * Tests MusicManager's queue and playback under ShadowMediaPlayer. Each song's URL is registered
 * as 1000 ms long with no preparation delay, so advancing the main looper clock drives prepare,
 * start and completion. A listener records every callback in order, and the tests compare that
 * sequence. Play mode 0 stops at the ends of the list, mode 1 wraps around, and mode 2 repeats the
 * current song.
 */
package com.platform.musiclibrary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.solbenia.equalizer.bassbooster.Singletons;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {
    /**
     * Filled by the listener added in setUp. JUnit builds a new test instance for each test, so
     * each one starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private List<SongInfo> songs;
    private MusicManager manager;

    @Before
    public void setUp() throws Exception {
        // A fresh player for each test: the singleton would otherwise keep the last test's queue.
        Singletons.clear(MusicManager.class);
        songs = Arrays.asList(song("a"), song("b"), song("c"));
        manager = MusicManager.get();
        manager.addPlayerEventListener(new OnPlayerEventListener() {
            @Override public void onMusicSwitch(SongInfo songInfo) { events.add("switch " + songInfo.getSongName()); }
            @Override public void onAsyncLoading(boolean isLoading) { }
            @Override public void onError(String errorMsg) { events.add("error"); }
            @Override public void onPlayerStop() { events.add("stop"); }
            @Override public void onPlayerPause() { events.add("pause"); }
            @Override public void onPlayerStart() { events.add("start"); }
            @Override public void onPlayCompletion() { events.add("completion"); }
        });
    }

    private static SongInfo song(String name) {
        SongInfo song = new SongInfo();
        song.setSongName(name);
        song.setSongUrl("http://127.0.0.1/" + name + ".mp3");
        // Registers the URL as 1000 ms long with a preparation delay of 0, so the shadow player
        // can prepare it; without this the data source would be unknown to the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getSongUrl()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        return song;
    }

    private void idle(long millis) {
        // Advances the main looper clock by the given time, running everything posted up to that
        // point, including song completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsListFromIndexAndNextPreviousStopOrWrapPerRepeatMode() {
        manager.playMusic(songs, 1);
        idle(10);
        assertEquals(Arrays.asList("switch b", "start"), events);
        assertSame(songs.get(1), manager.getCurrPlayingMusic());
        // Status 3 is the value expected once a song has started.
        assertEquals(3, manager.getStatus());

        // In the default mode, two nexts from index 1 stop at the last index, 2, instead of
        // wrapping.
        manager.playNext();
        manager.playNext();
        assertEquals(2, manager.getCurrPlayingIndex());
        manager.playPre();
        assertEquals(1, manager.getCurrPlayingIndex());

        // Mode 1 wraps: from index 1, two nexts go 2 then 0, and previous from 0 goes to 2.
        manager.setPlayMode(1);
        manager.playNext();
        manager.playNext();
        assertEquals(0, manager.getCurrPlayingIndex());
        manager.playPre();
        assertEquals(2, manager.getCurrPlayingIndex());

        idle(10);
        // Toggling while playing pauses, giving status 4 and a final "pause" event.
        manager.playOrPauseMusic();
        assertEquals(4, manager.getStatus());
        assertEquals("pause", events.get(events.size() - 1));
    }

    @Test
    public void completionPlaysNextThenStopsAtTheEndOrRepeatsOne() {
        manager.playMusic(songs, 1);
        // 1100 ms covers one 1000 ms song, so its completion has moved playback from index 1 to 2.
        idle(1100);
        assertEquals(2, manager.getCurrPlayingIndex());
        idle(1100);
        // Completion of the last song in the default mode ends with "stop" and status 6, not a
        // wrap.
        assertEquals(Arrays.asList("switch b", "start", "completion", "switch c", "start",
                "completion", "stop"), events);
        assertEquals(6, manager.getStatus());

        // Mode 2 replays the same song after completion: the index stays 0 and the status is still
        // 3.
        manager.setPlayMode(2);
        manager.playMusicByIndex(0);
        idle(1100);
        assertEquals(0, manager.getCurrPlayingIndex());
        assertEquals(3, manager.getStatus());
    }

    @Test
    public void sleepTimerPausesThePlayingSong() {
        manager.playMusic(songs, 0);
        idle(10);
        // The 500 ms timer fires within the 600 ms idle, before the 1000 ms song would complete,
        // so the last event is "pause".
        manager.pausePlayInMillis(500);
        idle(600);
        assertEquals(4, manager.getStatus());
        assertEquals("pause", events.get(events.size() - 1));
    }
}
