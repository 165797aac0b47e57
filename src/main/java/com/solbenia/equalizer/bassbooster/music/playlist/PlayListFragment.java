/*
 * Lists the user's playlists: onViewCreated sets up the RecyclerView, subscribes to EventBus and
 * loads the playlists from MusicSQLite off the main thread, with LoadingView showing progress,
 * success or failure. Through PlaylistListener the adapter opens the create dialog, whose new
 * playlist goes straight into the adapter, or a playlist's detail screen. onDestroyView
 * unsubscribes and drops pending loads so no result lands on a destroyed view.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.online.playlist.PlayListDetailActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.adapter.PlayListAdapter;
import com.solbenia.equalizer.bassbooster.music.playlist.dialog.CreatePlaylistDialog;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The playlists tab: the user's playlists behind the create row, with edit and delete in each
 * row's menu. Reloads on MessageEvent(3), which the edit and choose screens post.
 */
public class PlayListFragment extends BaseFragment implements PlayListAdapter.PlaylistListener {
    /**
     * Holds pending loads; it is cleared rather than disposed in onDestroyView so it still accepts
     * new loads when the view is created again.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private PlayListAdapter adapter;
    private LoadingView loadingView;
    private CreatePlaylistDialog playlistDialog;

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_music_playlist;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading_view_playlist);
        RecyclerView rvPlaylist = view.findViewById(R.id.rv_music_playlist);
        adapter = new PlayListAdapter(getContext(), this, true);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPlaylist.setAdapter(adapter);
        // Registration comes after the adapter and loading view exist, so an event only reaches a
        // built view; it must pair with the unregister in onDestroyView, as registering the same
        // subscriber twice throws.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        disposable.clear();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventSetting() == 3) {
            loadData();
        }
    }

    private void loadData() {
        loadingView.startLoading();
        disposable.add(MusicSQLite.getInstance(getContext()).getAllPlayList()
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(playListInfos -> {
                    loadingView.loadSuccess();
                    adapter.setDataPlaylist(playListInfos);
                }, throwable -> loadingView.loadFail()));
    }

    @Override
    public void showDialogCreatePlaylist() {
        // The dialog is built once and reused. Its lambda reads the adapter field when it runs, so
        // it reaches the current adapter even after the view has been rebuilt.
        if (playlistDialog == null) {
            playlistDialog = new CreatePlaylistDialog(getContext());
            playlistDialog.setListener(playListInfo -> adapter.addItem(playListInfo));
        }
        // Touching outside does not cancel it, and the soft keyboard opens with it.
        playlistDialog.show(false, true);
    }

    @Override
    public void playlistItemClick(PlayListInfo itemInfo) {
        PlayListDetailActivity.openPlayListActivity(getContext(), itemInfo);
    }
}
