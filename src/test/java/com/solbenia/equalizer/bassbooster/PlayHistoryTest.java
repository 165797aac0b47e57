/*
 * Checks under Robolectric that switching tracks through MusicManager records each online song in
 * the play history kept by MusicSQLite. setUp makes RxJava's io and main-thread schedulers run
 * work in place on the test thread, so database reads and writes finish before the assertions. It
 * also drops the cached MusicSQLite instance so the database opens against this test's
 * application, and tearDown restores the schedulers. The test plays two songs with a URL and one
 * without, steps forward twice and back once, then reads the stored online history.
 */
package com.solbenia.equalizer.bassbooster;

import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.idle;
import static com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivityTest.song;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each scheduled task on the calling thread, so work sent to io completes
        // within the call that scheduled it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The song database outlives the test's application; the player must stay, with the
        // application's play-history hook.
        Singletons.clear(MusicSQLite.class);
        // No music screen is open.
        MainApplication.IS_OPEN_MUSIC = false;
    }

    @After
    public void tearDown() throws Exception {
        // The plugin handlers are static, so without a reset the trampoline would stay in force
        // for later tests in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void eachOnlineSongThePlayerSwitchesToGoesIntoThePlayHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports permissions as denied until they are granted on the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two songs carry a local URL and the third has none; only the first two count as online
        // history, as the final assertion shows.
        List<SongInfo> songs = Arrays.asList(song("a", "http://127.0.0.1:8089/"),
                song("b", "http://127.0.0.1:8089/"), song("c", null));
        MusicManager manager = MusicManager.get();
        // The current song runs a (index 0), then b, then c, then back to b, with idle(100) after
        // each call. Newest first with repeats dropped, that leaves b then a, and c is excluded as
        // a song on the device.
        manager.playMusic(songs, 0);
        idle(100);
        manager.playNext();
        idle(100);
        manager.playNext();
        idle(100);
        manager.playPre();
        idle(100);

        List<String> names = new ArrayList<>();
        // With the trampoline in place, blockingGet returns without waiting on another thread.
        for (SongInfo song : MusicSQLite.getInstance(app).getAllPlayOnline(10).blockingGet()) {
            names.add(song.getSongName());
        }
        // Newest first, each song once; a song on the device is no online history.
        assertEquals(Arrays.asList("b", "a"), names);
    }
}
