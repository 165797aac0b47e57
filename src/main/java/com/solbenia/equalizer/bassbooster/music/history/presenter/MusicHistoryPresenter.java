/*
 * Loads the play history for a screen and turns item taps into playback. loadData checks storage
 * permission, then subscription status, and only then queries the history database through
 * RxUtil's single schedulers. It reports the outcome through the contract's View callbacks. A tap
 * switches the shared MusicManager to the history list if another playlist was current, plays the
 * tapped song and opens the now-playing screen. The query's Disposable is kept so onDestroyView
 * can cancel a request still in flight.
 */
package com.solbenia.equalizer.bassbooster.music.history.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solbenia.equalizer.bassbooster.base.BasePresenter;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.permission.PermissionUtils;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MusicHistoryPresenter extends BasePresenter<Activity> implements com.solbenia.equalizer.bassbooster.music.history.presenter.MusicHistoryContract.Presenter {
    private MusicManager musicManager;
    private MusicSQLite historySQLite;
    private com.solbenia.equalizer.bassbooster.music.history.presenter.MusicHistoryContract.View view;
    private Disposable disposable;
    private AppPreference appPreference;

    public MusicHistoryPresenter(Activity context, com.solbenia.equalizer.bassbooster.music.history.presenter.MusicHistoryContract.View view) {
        super(context);
        this.view = view;
        historySQLite = MusicSQLite.getInstance(context);
        appPreference = AppPreference.get(context);
        initMusic();
    }

    private void initMusic() {
        musicManager = MusicManager.get();
    }

    @Override
    public void loadData() {
        // Permission is checked before subscription, so a user lacking both sees only the
        // permission button and never the purchase prompt.
        if (!PermissionUtils.isGrantedStorage(context)) {
            this.view.onLoadError();
            this.view.onShowButtonPermission();
            return;
        }
        if (!appPreference.isSubscribed()) {
            view.onShowViewIap();
            return;
        }
        // Both prompts are hidden only after both checks pass, right before the query starts.
        view.onHideViewIap();
        view.onHideButtonPermission();
        historySQLite.getAllPlayOnline(500)
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<SongInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can dispose it; without that, a late result
                        // would call back into a view that is gone.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull List<SongInfo> data) {
                        // An empty history is reported to the view the same way as a failed query.
                        if (data.isEmpty()){
                            view.onLoadError();
                            return;
                        }
                        view.onLoadSuccess();
                        view.onDataSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (disposable != null)
            disposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void itemAdapterClick(SongInfo songInfo, List<SongInfo> songInfoList) {
        AppPreference appPreference = AppPreference.get(context);
        // Stays false when history is already the current playlist; then the existing queue and
        // position are kept and only the tapped song changes.
        boolean isNewPlaylist = false;
        if (appPreference.isNotCurrentPlaylist("history")) {
            // Seeking to 0 before swapping in the new list keeps the old song's position from
            // carrying over.
            musicManager.seekTo(0);
            musicManager.setPlayList(songInfoList);
            isNewPlaylist = true;
        }
        // Set on every tap, so the next tap from this screen skips the playlist swap above.
        appPreference.setCurrentPlaylist("history");
        musicManager.playMusicByInfo(songInfo);
        NowPlayingActivity.openNowPlaying(context, songInfo, isNewPlaylist);
    }

}
