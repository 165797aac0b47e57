package com.solbenia.equalizer.bassbooster.music.api;

import butterknife.internal.ButterKnifeClicks;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.androidnetworking.AndroidNetworking;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.pref.CacheApiPreference;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import musicserver.MusicServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;

/**
 * Starts the music server stand-in on a free port and points the app at it; requests and the
 * app's schedulers run on the calling thread, so answers reach the screens at once. The app's
 * singletons start afresh.
 */
public class MusicServerRule extends ExternalResource {
    public MusicServer server;

    @Override
    protected void before() throws Exception {
        Singletons.clear(AppPreference.class, CacheApiPreference.class, MusicSQLite.class, ApiRequestControl.class);
        // ButterKnife takes clicks again only once the main looper runs what its last click posted;
        // a test that ended before then leaves them off.
        ButterKnifeClicks.enable();
        server = new MusicServer(0, Paths.get("stubs/musicserver/catalogue.json"), 3600);
        server.start();
        System.setProperty("music.api.base", server.baseUrl());
        AndroidNetworking.initialize(null, new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(new AbstractExecutorService() {
                    @Override public void execute(Runnable command) { command.run(); }
                    @Override public void shutdown() { }
                    @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
                    @Override public boolean isShutdown() { return false; }
                    @Override public boolean isTerminated() { return false; }
                    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
                })).build());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("music.api.base");
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
