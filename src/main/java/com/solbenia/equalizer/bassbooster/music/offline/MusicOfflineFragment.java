/*
 * Shows the device's stored songs in a searchable, animated list once storage permission is
 * granted, and lets the user play a song, check several songs to add to a playlist, or fill the
 * search box by voice. Permission is requested from onViewCreated or setUserVisibleHint whenever
 * the page is visible and no data has loaded. Acceptance runs init, which builds the adapter
 * before starting the presenter, while denial shows a grant button that retries. The presenter
 * reports songs through adapterData and load status through onLoadDataSuccess and onLoadDataFail,
 * which decide whether a later visibility change asks again. Between onStart and onStop the
 * fragment listens to MusicManager so the highlighted song follows playback.
 */
package com.solbenia.equalizer.bassbooster.music.offline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appplatform.runtimepermission.PermissionOptions;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.offline.presenter.MusicOfflineContract;
import com.solbenia.equalizer.bassbooster.music.offline.presenter.MusicOfflinePresenter;
import com.solbenia.equalizer.bassbooster.music.permission.PermissionController;
import com.solbenia.equalizer.bassbooster.music.search.SearchControlIml;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class MusicOfflineFragment extends BaseFragment implements MusicOfflineContract.View, OnPlayerEventListener, SongInfoAdapter.PlayListClickListener {
    /**
     * Request code passed to the permission controller for this screen's storage request.
     */
    public static final int RQ_STORAGE_PERMISSION_OFFLINE = 1990;
    public static final int RQ_STORAGE_PERMISSION_HISTORY = 1920;

    @BindView(R.id.edit_music_offline)
    EditText editSearch;

    @BindView(R.id.recycler_offline_playlist)
    RecyclerView rvMusicOffline;

    @BindView(R.id.loading_view_offline)
    LoadingView loadingView;

    @BindView(R.id.tv_grant_storage_permission)
    TextView tvGrantStoragePermission;

    @BindView(R.id.view_back)
    View viewBack;

    @BindView(R.id.view_add_playlist)
    ViewGroup viewAddPlaylist;

    private MusicOfflinePresenter presenter;
    private MusicManager musicManager;

    private SongInfoAdapter adapter;

    private PermissionController permissionController;
    /**
     * Becomes true only when the presenter reports a successful load; while it is false, storage
     * permission is asked again each time the page becomes visible.
     */
    private boolean isDataLoaded;
    /**
     * Time of the last permission request that got past the throttle in initPermission; zero until
     * the first request.
     */
    private long timeCLickPermission;

    @OnClick(R.id.tv_grant_storage_permission)
    public void onGrantStoragePermissionClicked() {
        // Retries the whole permission flow; on acceptance init rebuilds the list and hides this
        // button.
        initPermission();
    }

    @OnClick(R.id.iv_voice_search)
    public void onViewClicked() {
        // Starts free-form speech recognition in the default locale; request code 104 is matched
        // in onActivityResult, which copies the first recognised phrase into the search field.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak");

        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException e) {
            // Devices with no speech recognition activity get a short toast instead of a crash.
            Toast.makeText(getContext(), getResources().getString(R.string.no_support_voice), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_back_history)
    void onBackAddPlaylist() {
        // Leaves multi-select mode: checked songs are dropped before the back and add-to-playlist
        // bars are hidden.
        adapter.clearCheckList();
        onShowCheckPlaylist(false);
    }

    @OnClick(R.id.view_add_playlist)
    void addToPlaylist() {
        // The adapter works from its own set of checked songs; the fragment passes nothing.
        adapter.addToPlaylist();
    }

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_music_offline;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager, presenter and controller are created here because initPermission needs the
        // controller and init needs the presenter and the bound views.
        musicManager = MusicManager.get();
        presenter = new MusicOfflinePresenter(getActivity(), this);
        permissionController = new PermissionController(getActivity());
        // Covers a page that is already visible when its view is created; setUserVisibleHint
        // handles pages that become visible later.
        if (getUserVisibleHint() && !isDataLoaded) {
            initPermission();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before onViewCreated has created the controller; in that
        // case onViewCreated makes the request itself.
        if (isVisibleToUser && !isDataLoaded && permissionController != null) {
            initPermission();
        }
    }

    /**
     * Runs only after storage permission is accepted. initRecyclerView must come before
     * presenter.onCreate because adapterData and item clicks use the adapter without a null check.
     */
    private void init() {
        MusicManager.get().openCacheWhenPlaying(true);
        initRecyclerView();
        presenter.onCreate();
        tvGrantStoragePermission.setVisibility(View.GONE);
        // Each textChange from the search field runs through the adapter's filter; gotoQuery is
        // empty, so submitting a query does nothing beyond that.
        new SearchControlIml(getActivity(), editSearch, new SearchControlIml.SearchViewListener() {
            @Override
            public void textChange(String keyCode) {
                if (adapter != null)
                    adapter.getFilter().filter(keyCode);
            }

            @Override
            public void gotoQuery(String name) {
            }
        });
    }

    private void initPermission() {
        // Ignore repeated requests within one second of the last one
        LogUtil.m("time check " + TimeUtils.checkLeftTime(timeCLickPermission, 1000));
        if (TimeUtils.checkLeftTime(timeCLickPermission, 1000)) return;
        // The timestamp is recorded only for requests that pass the throttle, so a burst of taps
        // cannot keep extending the quiet period.
        timeCLickPermission = System.currentTimeMillis();
        permissionController.initPermission(RQ_STORAGE_PERMISSION_OFFLINE, new PermissionController.OnPermissionListener() {
            @Override
            public void onAccept() {
                LogUtil.m("On Storage Permission Allow offline");
                init();
            }

            @Override
            public void onDenny() {
                LogUtil.m("On Storage Permission Deny offline");
                showNotPermissionView();
            }

            @Override
            public void onCloseDialogSetting() {
                LogUtil.m("On Storage Permission Deny offline");
                showNotPermissionView();
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        musicManager.addPlayerEventListener(this);
        // adapter stays null until permission is accepted; when present, the highlight is resynced
        // because track changes made while stopped were not received.
        if (adapter != null) {
            adapter.setSongInfoCurrent(musicManager.getCurrPlayingMusic());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        musicManager.removePlayerEventListener(this);
    }

    /**
     * Only track switches affect this screen, so the other player callbacks are left empty.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onPlayCompletion() {

    }

    @Override
    public void onAsyncLoading(boolean isLoading) {

    }

    private void initRecyclerView() {
        // The spinner stays until adapterData reports either songs or an empty result.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();

        adapter = new SongInfoAdapter(getContext());
        adapter.setFilter(true);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
        // With firstOnly false, rows scale in every time they are bound, not only on first
        // display; each animation lasts 500 ms and overshoots slightly with tension 0.6.
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(500);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.6f));
        rvMusicOffline.setAdapter(scaleInAnimationAdapter);
        rvMusicOffline.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onPlayListItemClick(SongInfo songInfo, boolean isLongClick) {
        // Whether the click was long is ignored; the presenter receives the clicked song together
        // with the adapter's current song list.
        presenter.itemAdapterClick(songInfo, adapter.getSongModels());
    }

    @Override
    public void onShowCheckPlaylist(boolean isCheck) {
        // Both bars always share one visibility: shown in multi-select mode and hidden otherwise.
        viewBack.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        viewAddPlaylist.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public void adapterData(List<SongInfo> models) {
        // An empty result shows the no-media message and leaves the adapter untouched; otherwise
        // the new list replaces the adapter's contents.
        if (models.isEmpty()) {
            loadingView.loadFail(getString(R.string.text_no_media));
        } else {
            loadingView.loadSuccess();
            adapter.addDataAndClear(models, true);
        }
    }

    @Override
    public void onLoadDataSuccess() {
        isDataLoaded = true;
    }

    @Override
    public void onLoadDataFail() {
        // Keeping the flag false makes the next visibility change retry the permission and load
        // flow.
        isDataLoaded = false;
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        if (adapter != null) {
            // The manager's playing index is read before the adapter is given the new song, and is
            // passed to refreshCurrentIndex as the old position.
            int oldSongCurrent = musicManager.getCurrPlayingIndex();
            adapter.setSongInfoCurrent(songInfo);
            adapter.refreshCurrentIndex(oldSongCurrent);
        }
    }

    private void showNotPermissionView() {
        // The failure message is set on the loading view, which is then hidden, so only the grant
        // button remains visible.
        loadingView.loadFail(getString(R.string.grant_storage_permission));
        loadingView.setVisibility(View.GONE);
        tvGrantStoragePermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 104:
                // Only a successful result that carries data is used; cancelled recognition
                // changes nothing.
                if (resultCode == getActivity().RESULT_OK && null != data) {
                    ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && !result.isEmpty()) {
                        // The first entry is taken, as recognisers list results from most to least
                        // likely.
                        onResultVoid(result.get(0).toString());
                    }
                }
                break;
        }
    }

    private void onResultVoid(String result) {
        // Empty phrases are ignored, and editSearch is null once the view binding has been
        // cleared.
        if (TextUtils.isEmpty(result)) return;
        if (editSearch != null)
            editSearch.setText(result);
    }

    public PermissionOptions getStoragePermissionOptions() {
        // permissionController is null until onViewCreated has run.
        return permissionController.getStoragePermissionOptions();
    }
}
