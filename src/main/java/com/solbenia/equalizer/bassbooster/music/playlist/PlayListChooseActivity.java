/*
 * Lets the user pick a playlist, or create one, to receive the songs passed in the "data_song"
 * extra. All playlists load from MusicSQLite on the RxUtil schedulers into the adapter, and the
 * query's Disposable goes into a CompositeDisposable that onDestroy disposes. A tap on a playlist
 * writes the songs into it. The onAddData flag blocks more taps, system back and toolbar back
 * until that write ends. On success the screen posts a MessageEvent with code 3, shows a toast and
 * closes.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.playlist.adapter.PlayListAdapter;
import com.solbenia.equalizer.bassbooster.music.playlist.dialog.CreatePlaylistDialog;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.platform.musiclibrary.aidl.model.SongInfo;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListChooseActivity extends BaseActivity implements PlayListAdapter.PlaylistListener {
    /**
     * Holds the playlist query's subscription so onDestroy can drop it if the activity goes away
     * first.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.rv_music_playlist)
    RecyclerView rvPlaylist;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    private PlayListAdapter adapter;
    private MusicSQLite sqLite;
    private CreatePlaylistDialog playlistDialog;
    /**
     * True while songs are being written to a chosen playlist; every exit path and every playlist
     * tap checks it.
     */
    private boolean onAddData = false;
    private ArrayList<SongInfo> data_song;

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_choose_playlist;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the write, so the screen cannot close before onComplete shows its
        // toast and posts the event.
        if (onAddData) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {
        data_song = getIntent().getParcelableArrayListExtra("data_song");
        // finish only schedules the close, so onCreate still goes on to run initView and initData
        // after this toast.
        if (data_song == null) {
            Toast.makeText(this, R.string.message_add_playlist_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initData() {
        sqLite = MusicSQLite.getInstance(this);
        loadDataPlayList();
    }

    private void initView() {
        tvToolbarTitle.setText(getString(R.string.playlist_add));
        // This activity is passed as the PlaylistListener, so adapter taps arrive in
        // playlistItemClick and showDialogCreatePlaylist.
        adapter = new PlayListAdapter(this, this, false);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        rvPlaylist.setHasFixedSize(false);
        rvPlaylist.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    private void loadDataPlayList() {
        sqLite.getAllPlayList()
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<PlayListInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<PlayListInfo> playListInfos) {
                        adapter.setDataPlaylist(playListInfos);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void showDialogCreatePlaylist() {
        // The dialog is created once and reused. A playlist it creates is added to the adapter
        // directly, without reloading the whole list from the database.
        if (playlistDialog == null) {
            playlistDialog = new CreatePlaylistDialog(this);
            playlistDialog.setListener(playListInfo -> adapter.addItem(playListInfo));
        }
        playlistDialog.show(false, true);
    }

    @Override
    public void playlistItemClick(PlayListInfo playListInfo) {
        // A tap during a running write is ignored, so a double tap cannot add the same songs
        // twice.
        if (onAddData) {
            return;
        }
        onAddData = true;
        sqLite.addDataToPlaylist(data_song, playListInfo.id)
                .compose(RxUtil.applyCompletableSchedulers())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new MessageEvent(3));
                        Toast.makeText(PlayListChooseActivity.this,
                                getString(R.string.message_add_playlist), Toast.LENGTH_SHORT).show();
                        onAddData = false;
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the flag is reset: no message appears and the screen
                        // stays open, so another playlist can be tried.
                        onAddData = false;
                    }
                });
    }

    @OnClick(R.id.view_toolbar_back)
    public void onViewClicked() {
        // Toolbar back is blocked in the same way as system back while songs are being added.
        if (onAddData) {
            return;
        }
        finish();
    }
}
