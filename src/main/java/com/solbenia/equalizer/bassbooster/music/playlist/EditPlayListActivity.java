/*
 * Lets the user rename a playlist passed in the intent extra "playlist", and lists that playlist's
 * songs while the name is edited. onCreate runs initView before initData, so the adapter exists
 * when the songs arrive on the schedulers that RxUtil applies. Saving checks the trimmed name,
 * writes it through MusicSQLite and leaves the screen. Every exit goes through onBackPressed,
 * which first posts a MessageEvent with code 3 on the default EventBus.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.solbenia.equalizer.bassbooster.music.playlist.adapter.EditPlayListAdapter;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.platform.musiclibrary.aidl.model.SongInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditPlayListActivity extends BaseActivity {
    /**
     * Null until initData reads the extra; a save tap is ignored while it is null.
     */
    private PlayListInfo playListInfo;
    @BindView(R.id.ed_playlist)
    EditText edPlaylist;
    @BindView(R.id.rv_playlist_info)
    RecyclerView rvPlaylistInfo;
    @BindView(R.id.loading_view_playlist)
    LoadingView loadingView;
    private EditPlayListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_edit_playlist;
    }

    @OnClick({R.id.tv_save_playlist, R.id.view_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_playlist:
                if (playListInfo == null) {
                    return;
                }
                // The name is trimmed before the checks, so "  Rock  " is saved as "Rock" and a
                // name made only of spaces counts as empty.
                String text = edPlaylist.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this, getString(R.string.empty_playlist_title), Toast.LENGTH_SHORT).show();
                    return;
                } else if (text.length() >= 250) {
                    Toast.makeText(this, getString(R.string.name_to_long), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The title is set on the same object read from the intent, which is then passed
                // to updatePlayList.
                playListInfo.title = text;
                MusicSQLite.getInstance(this).updatePlayList(playListInfo);
                // Leaving through onBackPressed rather than finish makes a save also post the
                // MessageEvent.
                onBackPressed();
                break;
            case R.id.view_toolbar_back:
                onBackPressed();
                break;
        }
    }

    private void initView() {
        adapter = new EditPlayListAdapter(this);
        rvPlaylistInfo.setLayoutManager(new LinearLayoutManager(this));
        rvPlaylistInfo.setHasFixedSize(false);
        rvPlaylistInfo.setAdapter(adapter);
    }

    private void initData() {
        playListInfo = getIntent().getParcelableExtra("playlist");
        // Without a playlist there is nothing to edit or load, so the screen closes and returns
        // before it touches the views.
        if (playListInfo == null) {
            finish();
            return;
        }
        edPlaylist.setText(playListInfo.title);
        loadingView.startLoading();
        MusicSQLite.getInstance(this)
                .getPlaylistSongs(playListInfo.id)
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<SongInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<SongInfo> songInfoList) {
                        // An empty playlist shows the empty-song message in the loading view and
                        // gives the adapter no data.
                        if (songInfoList.isEmpty()) {
                            loadingView.loadFail(getString(R.string.empty_song));
                        } else {
                            loadingView.loadSuccess();
                            adapter.setDataPlaylist(songInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query shows only the loading view's failure state, and the
                        // adapter stays empty.
                        loadingView.loadFail();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent(3));
        super.onBackPressed();
    }
}
