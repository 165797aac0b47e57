package com.solbenia.equalizer.bassbooster.music;

import butterknife.internal.ButterKnifeClicks;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;


import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.rules.ExternalResource;

/**
 * Runs the app's Rx work at once on the test thread, and gives each test a fresh song database
 * and player (both are singletons that would keep the last test's app) and working clicks.
 */
public class MusicTestRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Singletons.clear(MusicSQLite.class, MusicManager.class);
        // ButterKnife ignores clicks until its re-enable runnable has run on the main looper; a
        // test that ended before that would leave every later click ignored.
        ButterKnifeClicks.enable();
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static SongInfo song(String id, String name) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName(name);
        song.setArtist("Artist " + id);
        song.setSongUrl("/sdcard/Music/" + id + ".mp3");
        return song;
    }
}
