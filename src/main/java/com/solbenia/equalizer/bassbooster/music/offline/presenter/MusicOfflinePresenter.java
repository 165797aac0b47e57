/*
 * Loads the device's songs for the offline list, hands them to the view, and turns a song tap into
 * playback. onCreate finishes the activity when storage read permission is missing. Otherwise it
 * gets the MusicManager and starts an RxJava Single that builds the song list. On success the view
 * is told, the list seeds the manager's playlist if it has none, and the adapter receives the
 * list. The subscription is kept so onDestroyView can dispose of it.
 */
package com.solbenia.equalizer.bassbooster.music.offline.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solbenia.equalizer.bassbooster.base.BasePresenter;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.utils.MusicUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MusicOfflinePresenter extends BasePresenter<Activity> implements MusicOfflineContract.Presenter {
    private MusicOfflineContract.View view;
    private MusicManager musicManager;
    private Disposable disposable;

    public MusicOfflinePresenter(Activity context, MusicOfflineContract.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without storage read permission the song scan cannot run, so the screen closes and
        // neither the manager nor the load is set up.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.context.finish();
            return;
        }
        initMusic();
        loadDataMusicOffline();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending load from calling back into a view that is being torn down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void initMusic() {
        musicManager = MusicManager.get();
    }

    private void loadDataMusicOffline() {
        Single.create((SingleOnSubscribe<List<SongInfo>>) emitter -> {
            List<SongInfo> lstData = MusicUtils.prepareSongData(context);
            // Skips emitting when the subscriber has already disposed, for example after
            // onDestroyView.
            if (!emitter.isDisposed()) emitter.onSuccess(lstData);
        }).compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<SongInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(List<SongInfo> list) {
                        view.onLoadDataSuccess();
                        loadDataMusicSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadDataFail();
                    }
                });
    }

    /**
     * Adapter data list music
     * @param list List data
     */
    private void loadDataMusicSuccess(List<SongInfo> list) {
        List<SongInfo> currPlaylist = musicManager.getPlayList();
        // The manager is seeded only when nothing is queued yet. With 20 loaded songs and a null
        // or empty playlist, those songs become the playlist starting at song 0; an existing
        // 5-song playlist is left alone.
        if (!list.isEmpty() && (currPlaylist == null || currPlaylist.isEmpty())) {
            musicManager.setCurrMusic(0);
            musicManager.seekTo(0);
            musicManager.setPlayList(list);
        }
        view.adapterData(list);
    }

    /**
     * Item Adapter
     * @param songInfo Item Music
     * @param list List Music
     */
    @Override
    public void itemAdapterClick(SongInfo songInfo, List<SongInfo> list) {
        AppPreference preference = AppPreference.get(context);
        boolean isChangePlaylist = false;
        // A new playlist is installed only when the preference check says "offline" is not the
        // current one, so repeated taps inside this list just switch songs.
        if (preference.isNotCurrentPlaylist("offline")) {
            isChangePlaylist = true;
            musicManager.seekTo(0);
            musicManager.setPlayList(list);
        }
        preference.setCurrentPlaylist("offline");
        musicManager.playMusicByInfo(songInfo);
        // The flag tells the now-playing screen whether the queue was just replaced.
        NowPlayingActivity.openNowPlaying(context, songInfo, isChangePlaylist);
    }
}
