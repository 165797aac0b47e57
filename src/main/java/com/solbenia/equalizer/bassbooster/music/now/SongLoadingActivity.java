/*
 * Takes a song or playlist id passed as a JSON intent extra, fetches it through the API, starts
 * playback, hands off to the now-playing screen and closes itself. Each failure shows a short
 * toast and finishes. A failed playlist request falls back to a cached copy first. Pending
 * requests share one CompositeDisposable that onDestroy disposes.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class SongLoadingActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending request callbacks from starting playback or opening
        // screens after the activity is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_song_loading;
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("Loading Song...");
        loadIntentParam();
    }

    @Override
    public void finish() {
        // Every exit path ends in finish, so each one fades out instead of using the default
        // transition.
        overridePendingTransition(0, R.anim.fade_out);
        super.finish();
    }


    private void loadIntentParam() {
        try {
            String musicParam = getIntent().getStringExtra("msc_param");
            // A missing extra gives fromJson a null string and a null result, so the get below
            // throws into the catch, which reports not found.
            Map musicInfo = new Gson().fromJson(musicParam, Map.class);
            // String.valueOf turns an absent key into the text null, which is why music_id is also
            // checked for null directly; an absent type becomes null text and fails the sg/pl
            // test.
            String musicType = String.valueOf(musicInfo.get("music_type"));
            String musicId = String.valueOf(musicInfo.get("music_id"));
            // Only exact lowercase sg or pl pass. Example: {"music_type":"pl","music_id":"42"}
            // reaches loadPlaylistInfo("42"), while a type of SG is rejected here despite the
            // case-insensitive checks below.
            if (musicInfo.get("music_id") == null || TextUtils.isEmpty(musicId) || TextUtils.isEmpty(musicType) ||
                    !(TextUtils.equals(musicType, "sg") || TextUtils.equals(musicType, "pl"))) {
                songNotFound();
                return;
            }
            if ("sg".equalsIgnoreCase(musicType)) {
                loadSongInfo(musicId);
            } else if ("pl".equalsIgnoreCase(musicType)) {
                loadPlaylistInfo(musicId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            songNotFound();
        }
    }

    private void songNotFound() {
        Toast.makeText(SongLoadingActivity.this, "Song not found", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void loadSongInfo(String musicId) {
        //Set current detail id to preference
        AppPreference appPreference = AppPreference.get(this);
        // The preference is written before the request, so it holds the detail id even when the
        // lookup then fails.
        appPreference.setCurrentPlaylist("detail_" + musicId);
        ApiRequestControl.getInstance(this).getSongInfo(musicId)
                .compose(RxUtil.applyObserableSchedulers())
                .subscribe(new Observer<SongInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SongInfo songInfo) {
                        MusicManager.get().playMusicByInfo(songInfo);
                        // True marks this as a new playlist for the now-playing screen, as the
                        // history presenter does when it swaps lists.
                        NowPlayingActivity.openNowPlaying(SongLoadingActivity.this, songInfo, true);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        songNotFound();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadPlaylistInfo(String musicId) {
        AppPreference appPreference = AppPreference.get(this);
        appPreference.setCurrentPlaylist("detail_" + musicId);
        ApiRequestControl api = ApiRequestControl.getInstance(this);
        api.getPlayListDetail(musicId)
                .compose(RxUtil.applyObserableSchedulers())
                .subscribe(new Observer<List<SongInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<SongInfo> songInfo) {
                        // An empty playlist counts as not found; otherwise playback always starts
                        // at index 0 and that song opens the now-playing screen.
                        if (songInfo.isEmpty()) {
                            songNotFound();
                            return;
                        }
                        MusicManager.get().playMusic(songInfo, 0);
                        NowPlayingActivity.openNowPlaying(SongLoadingActivity.this, songInfo.get(0), true);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the cached detail for the same id is tried, and only
                        // an empty cache ends in not found.
                        List<SongInfo> cache = api.loadCachePlaylistDetail(musicId);
                        if (cache.isEmpty()){
                            songNotFound();
                            return;
                        }
                        MusicManager.get().playMusic(cache, 0);
                        NowPlayingActivity.openNowPlaying(SongLoadingActivity.this, cache.get(0), true);
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
