/*
 * Shows the song history list in a RecyclerView and drives it through MusicHistoryPresenter, which
 * reports back through the View callbacks. Loading waits on the storage permission: when the
 * fragment becomes visible and nothing has loaded yet, showDialogPermission asks
 * PermissionController, acceptance triggers presenter.loadData, and denial shows a grant button
 * that retries the same path. isDataLoaded, set by onLoadSuccess and cleared by onLoadError,
 * decides whether becoming visible starts another attempt. The fragment also follows MusicManager
 * player events between onStart and onStop to highlight the playing song, and EventBus messages
 * while its view exists.
 */
package com.solbenia.equalizer.bassbooster.music.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appplatform.runtimepermission.PermissionOptions;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.history.presenter.MusicHistoryContract;
import com.solbenia.equalizer.bassbooster.music.history.presenter.MusicHistoryPresenter;
import com.solbenia.equalizer.bassbooster.music.permission.PermissionController;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicHistoryFragment extends BaseFragment implements MusicHistoryContract.View,
        OnPlayerEventListener, SongInfoAdapter.PlayListClickListener {
    @BindView(R.id.recycler_music_history)
    RecyclerView rvMusicOffline;
    @BindView(R.id.loading_view_history)
    LoadingView loadingView;
    @BindView(R.id.tv_grant_storage_permission)
    TextView tvGrantStoragePermission;
    @BindView(R.id.layout_iap)
    ViewGroup layoutIap;
    @BindView(R.id.view_back)
    View viewBack;
    @BindView(R.id.view_add_playlist)
    ViewGroup viewAddPlaylist;

    /**
     * Time of the last permission prompt; showDialogPermission passes it with 1000 to
     * TimeUtils.checkLeftTime to decide whether to skip a new prompt.
     */
    private long timeCLickPermission;
    private PermissionController permissionController;
    /**
     * True only after a successful load; while false, becoming visible asks for the permission
     * again.
     */
    private boolean isDataLoaded;
    private SongInfoAdapter adapter;
    private MusicHistoryPresenter presenter;
    private MusicManager musicManager;
    private MainActivity mainActivity;

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_music_history;
    }

    @OnClick(R.id.iv_back_history)
    void onBackAddPlaylist() {
        adapter.clearCheckList();
        onShowCheckPlaylist(false);
    }

    @OnClick(R.id.view_add_playlist)
    void addToPlaylist() {
        adapter.addToPlaylist();
    }

    @OnClick(R.id.tv_grant_storage_permission)
    void onGrantStoragePermissionClicked() {
        showDialogPermission();
    }

    /**
     * A subscribed user reloads the list in place; anyone else is sent to PremiumActivity.
     */
    @OnClick(R.id.tv_open_premium)
    void clickOpenPremium() {
        // If subscribe success
        if (AppPreference.get(mainActivity).isSubscribed())
            presenter.loadData();
        else
            startActivity(PremiumActivity.class);
    }

    /**
     * Runs on the main thread; only events whose setting is 6 reload the list, all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventSetting() == 6)
            presenter.loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mainActivity must be set before PermissionController is built from it; the cast fails if
        // the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        permissionController = new PermissionController(mainActivity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter has to exist before init, which calls presenter.onCreate, and before
        // setUserVisibleHint may prompt.
        presenter = new MusicHistoryPresenter(mainActivity, this);
        musicManager = MusicManager.get();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        init();
        // Covers a fragment that was already visible before its view was made, since
        // setUserVisibleHint skipped the prompt while presenter was still null.
        if (getUserVisibleHint() && !isDataLoaded) {
            showDialogPermission();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter check stops a prompt before onViewCreated, because acceptance calls
        // presenter.loadData.
        if (isVisibleToUser && !isDataLoaded && presenter != null) {
            showDialogPermission();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no event can call presenter.loadData after
        // presenter.onDestroyView.
        EventBus.getDefault().unregister(this);
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removal in onStop, so playing-song highlights update only while the fragment
        // is started.
        musicManager.addPlayerEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        musicManager.removePlayerEventListener(this);
    }

    private void init() {
        initRecyclerView();
        presenter.onCreate();

        // The grant button stays hidden until a denial or a closed settings dialog shows it.
        tvGrantStoragePermission.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The loading view starts before any data arrives; onLoadSuccess or onLoadError ends it.
        startLoading();
        adapter = new SongInfoAdapter(mainActivity);
        adapter.setMenuPopupHistory();
        SlideInBottomAnimationAdapter anim = new SlideInBottomAnimationAdapter(adapter);
        // With setFirstOnly(false) every bound row slides in again, not just on first appearance,
        // over 300 ms with a slight overshoot.
        anim.setFirstOnly(false);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator(.6f));
        rvMusicOffline.setAdapter(anim);
        rvMusicOffline.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onPlayListItemClick(SongInfo songInfo, boolean isAddPlaylist) {
        // The presenter gets the whole adapter list along with the tapped song.
        presenter.itemAdapterClick(songInfo, adapter.getSongModels());
    }

    @Override
    public void onShowCheckPlaylist(boolean isShow) {
        viewBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewAddPlaylist.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowButtonPermission() {
        // loadFail sets the message, then the loading view is hidden so only the grant button
        // remains.
        loadingView.loadFail(getString(R.string.grant_storage_permission));
        loadingView.setVisibility(View.GONE);
        tvGrantStoragePermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideButtonPermission() {
        tvGrantStoragePermission.setVisibility(View.GONE);
    }

    @Override
    public void onDataSuccess(List<SongInfo> list) {
        try {
            adapter.addDataAndClear(list, true);
            // After replacing the list, scroll to MusicManager's current playing index; exceptions
            // here are only printed.
            int size = MusicManager.get().getCurrPlayingIndex();
            rvMusicOffline.scrollToPosition(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public void onLoadError() {
        loadingView.loadFail(getString(R.string.empty_song));
        isDataLoaded = false;
    }

    @Override
    public void onLoadSuccess() {
        isDataLoaded = true;
        loadingView.loadSuccess();
    }

    private void showDialogPermission() {
        // When TimeUtils.checkLeftTime is true for the stored time and 1000, no prompt is shown;
        // otherwise the stored time is reset to now before prompting.
        if (TimeUtils.checkLeftTime(timeCLickPermission, 1000))
            return;
        timeCLickPermission = System.currentTimeMillis();
        permissionController.initPermission(1920,
                new PermissionController.OnPermissionListener() {
                    // Granting loads the data; a denial and a closed settings dialog both fall
                    // back to the grant button.
                    @Override
                    public void onAccept() {
                        presenter.loadData();
                    }

                    @Override
                    public void onDenny() {
                        onShowButtonPermission();
                    }

                    @Override
                    public void onCloseDialogSetting() {
                        onShowButtonPermission();
                    }
                });
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Updates the highlighted row from both the new song and MusicManager's current index;
        // before the adapter exists there is nothing to update.
        if (adapter != null) {
            int size = musicManager.getCurrPlayingIndex();
            adapter.setSongInfoCurrent(songInfo);
            adapter.refreshCurrentIndex(size);
        }
    }

    @Override
    public void onHideViewIap() {
        layoutIap.setVisibility(View.GONE);
    }

    @Override
    public void onShowViewIap() {
        LogUtil.logDebug("show iap");
        layoutIap.setVisibility(View.VISIBLE);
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

    /**
     * Exposes PermissionController's storage options; usable only after onCreate has built the
     * controller.
     */
    public PermissionOptions getStoragePermissionOptions() {
        return permissionController.getStoragePermissionOptions();
    }

    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onPlayCompletion() {

    }
}
