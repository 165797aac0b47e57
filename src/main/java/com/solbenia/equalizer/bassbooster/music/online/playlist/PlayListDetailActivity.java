/*
 * Shows the songs of one playlist, either a remote playlist fetched through the API request layer
 * or a user playlist read from the local SQLite store, and starts playback from it. onCreate reads
 * the intent extras, sets up the list and app-bar behavior, loads the cover and the songs, and
 * then requests a native ad unless the user is subscribed. Loaded songs fill the song adapter, and
 * they become the music manager's queue only when nothing is playing or paused. Tapping a row or
 * the shuffle button replaces the queue only when a different playlist was played last, then opens
 * the now-playing screen. The disposable field holds the latest load subscription, which onDestroy
 * disposes.
 */
package com.solbenia.equalizer.bassbooster.music.online.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prisabex.TextViewOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListOnlineItem;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.ColorAppUtil;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.mikhaellopez.gradientview.GradientView;
import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Also serves as the adapter's click listener, so row taps and check-mode changes come back here
 * through onPlayListItemClick and onShowCheckPlaylist.
 */
public class PlayListDetailActivity extends BaseActivity implements SongInfoAdapter.PlayListClickListener {
    @BindView(R.id.recycler_playlist_online)
    RecyclerView recyclerView;
    @BindView(R.id.loading_playlist_online)
    LoadingView loadingView;
    @BindView(R.id.toolbar_playlist_online)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title_playlist)
    TextView tvToolbar;
    @BindView(R.id.tv_toolbar_playlist_online)
    TextView tvTopTitle;
    @BindView(R.id.gradient_toolbar_playlist)
    GradientView gradientView;
    @BindView(R.id.iv_cover_playlist)
    ImageView ivCoverPlaylist;
    @BindView(R.id.view_add_playlist)
    ViewGroup viewAddPlaylist;
    @BindView(R.id.native_ad_playlist_online)
    MatrixNativeAdView nativeAdView;
    @BindView(R.id.sw_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Tracks whether the app bar was fully collapsed at the last offset callback, so the toolbar
     * title is hidden only when the bar leaves the collapsed state.
     */
    private boolean isCollapse = false;
    /**
     * Only one of these two is expected per launch; wherever both are checked, the online playlist
     * is tested first and wins.
     */
    private PlayListOnlineItem playlistOnline;
    private PlayListInfo playlistUser;
    private SongInfoAdapter songInfoAdapter;
    private MusicManager musicManager;
    private AppPreference appPref;
    private MusicSQLite musicSQLite;
    /**
     * Holds only the most recent load subscription, because each call to loadPlayListDetail
     * overwrites it.
     */
    private Disposable disposable;
    private ApiRequestControl apiRequestControl;

    /**
     * The two overloads differ only in the extra key, and getIntentData reads both keys back.
     */
    public static void openPlayListActivity(Context context, PlayListOnlineItem playlist) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra("playlist_item_online", playlist);
        context.startActivity(intent);
    }

    public static void openPlayListActivity(Context context, PlayListInfo playlistUser) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra("playlist_item_user", playlistUser);
        context.startActivity(intent);
    }

    @OnClick(R.id.bt_shuffle_play_online)
    void playShuffleMusic() {
        // Stops the shuffle button when no songs are loaded, so playback is never started on an
        // empty queue.
        if (songInfoAdapter.getSongModels().isEmpty()) {
            Toast.makeText(this, getString(R.string.empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null song means "start from index 0" in onPlayListItemClick, and shuffle mode is
        // switched on first.
        onPlayListItemClick(null, true);
    }

    @OnClick(R.id.view_add_playlist)
    void addPlaylist() {
        songInfoAdapter.addToPlaylist();
    }

    @Override
    protected Toolbar addToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These singletons must be ready before getIntentData, initView and loadData run, because
        // the load callbacks use them.
        appPref = AppPreference.get(this);
        apiRequestControl = ApiRequestControl.getInstance(this);
        musicManager = MusicManager.get();
        musicSQLite = MusicSQLite.getInstance(PlayListDetailActivity.this);


        getIntentData();
        // initView must run before loadData, because loadPlayListDetail treats a null adapter as
        // "nothing to load" and returns early.
        initView();
        loadData();

        initAdNative();

    }

    private void loadData() {
        // Sets both title views and the cover from whichever source was passed. If neither extra
        // is present, nothing loads and the screen stays in its initial state.
        if (playlistOnline != null) { // playlist online
            tvToolbar.setText(playlistOnline.title);
            tvTopTitle.setText(playlistOnline.title);
            loadAvatarCover(playlistOnline.coverUrl);
            loadPlayListDetail();
        } else if (playlistUser != null) { // playlist user
            tvToolbar.setText(playlistUser.title);
            tvTopTitle.setText(playlistUser.title);
            loadAvatarCover(playlistUser.avatar);
            loadPlayListDetail();
        }
    }

    private void getIntentData() {
        playlistOnline = getIntent().getParcelableExtra("playlist_item_online");
        playlistUser = getIntent().getParcelableExtra("playlist_item_user");
    }

    /**
     * Sets the cover image, then derives a dominant color from it for the status bar and the start
     * of the toolbar gradient. If the drawable cannot be turned into a bitmap, only the image is
     * set.
     */
    private void loadAvatarCover(String url) {
        GlideApp.with(this).load(url)
                .centerCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivCoverPlaylist.setImageDrawable(resource);
                        Bitmap bitmap = ColorAppUtil.imageView2Bitmap(resource);
                        if (bitmap != null) {
                            int colorDominant = ColorAppUtil.getDominantColor(bitmap);
                            Utils.setStatusbarColor(PlayListDetailActivity.this, colorDominant);
                            gradientView.setStart(colorDominant);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });


    }

    private void loadPlayListDetail() {
        // The adapter already has rows once any load succeeds, so a later pull-to-refresh only
        // stops the spinner and does not fetch again.
        if (songInfoAdapter == null || songInfoAdapter.getItemCount() > 0) {
            showLoadDataSuccess();
            return;
        }
        showLoadingView();

        if (playlistOnline != null) {

            apiRequestControl.getPlayListDetail(playlistOnline.id)
                    .compose(RxUtil.applyObserableSchedulers())
                    .subscribe(new Observer<List<SongInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(List<SongInfo> songInfos) {
                            // Songs go to the adapter first, then the lyric data for the same list
                            // is stored in SQLite, and only then is the list shown.
                            loadPlayListSuccess(songInfos);
                            musicSQLite.addListDataLyric(songInfos);
                            showLoadDataSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network error, falls back to the cached copy for the same
                            // playlist id, and shows the empty state only when that cache is empty
                            // too.
                            List<SongInfo> songsCache = apiRequestControl.loadCachePlaylistDetail(playlistOnline.id);
                            if (songsCache.isEmpty()) {
                                showLoadDataFail();
                            } else {
                                loadPlayListSuccess(songsCache);
                                showLoadDataSuccess();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (playlistUser != null) {
            // User playlists come from the local database as a Single, so there is no cache
            // fallback. An empty playlist is shown as a failure, the same as an error.
            MusicSQLite.getInstance(this).getPlaylistSongs(playlistUser.id)
                    .compose(RxUtil.applySingleSchedulers())
                    .subscribe(new SingleObserver<List<SongInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(List<SongInfo> songInfos) {
                            if (songInfos.isEmpty()) {
                                showLoadDataFail();
                            } else {
                                loadPlayListSuccess(songInfos);
                                musicSQLite.addListDataLyric(songInfos);
                                showLoadDataSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showLoadDataFail();
                        }
                    });
        }
    }

    /**
     * Hands the songs to the music manager only when the player is idle, starting at track 0, so a
     * track that is already playing or paused is not interrupted. Each call wraps the adapter in a
     * new animation adapter.
     */
    private void loadPlayListSuccess(List<SongInfo> songs) {
        if (!MusicManager.isPlaying() && !MusicManager.isPaused()) {
            musicManager.setCurrMusic(0);
            musicManager.seekTo(0);
            musicManager.setPlayList(songs);
        }
        songInfoAdapter.addDataAndClear(songs, false);
        addAdapter(songInfoAdapter);
    }

    private void initView() {
        songInfoAdapter = new SongInfoAdapter(this);
        songInfoAdapter.setOnItemClickListener(this);

        // Keeps up to 6 off-screen rows cached before they are rebound.
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadingView.hideProgressBar();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The app bar counts as collapsed only when the absolute offset equals the full scroll
            // range. For example, with a range of 300, an offset of -300 collapses it, while -299
            // is treated as expanded.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                //  Collapsed
                isCollapse = true;
                tvToolbar.setVisibility(View.VISIBLE);
            } else {
                //Expanded
                if (isCollapse) {
                    tvToolbar.setVisibility(View.GONE);
                }
                isCollapse = false;
            }
        });

        // Pull-to-refresh reuses the same load path, including its early return when rows already
        // exist.
        swipeRefreshLayout.setOnRefreshListener(this::loadPlayListDetail);

    }

    private void showLoadingView() {
        // While loading, the list is hidden and the swipe spinner shows progress; loadingView's
        // own bar was hidden in initView.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    private void showLoadDataSuccess() {
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        loadingView.loadSuccess();
    }

    private void showLoadDataFail() {
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        loadingView.loadFail(getString(R.string.empty));
    }

    private void addAdapter(RecyclerView.Adapter adapter) {
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
        // Animates every row as it is bound, not only the first appearance, over 500 ms with a
        // mild overshoot.
        alphaInAnimationAdapter.setFirstOnly(false);
        alphaInAnimationAdapter.setDuration(500);
        alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void onBackPressed() {
        // While rows are in multi-select check mode, Back clears the selection instead of closing
        // the screen.
        if (songInfoAdapter.isShowCheck()) { // leave check mode first
            songInfoAdapter.clearCheckList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending load from calling back into views after the activity is gone;
        // the API layer's own request is cancelled as well.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        apiRequestControl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onPlayListItemClick(SongInfo song, boolean isPlayShuffle) {
        // If both playlist fields are null, the NullPointerException on playlistUser is caught and
        // the id stays empty, so the key becomes "detail_".
        String playlistId = "";
        try {
            if (playlistOnline != null)
                playlistId = playlistOnline.id;
            else
                playlistId = String.valueOf(playlistUser.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isNeedSetNewPlayList = false;
        // The preference key is the id prefixed with "detail_". The queue is replaced and rewound
        // only when that key differs from the stored one, so replaying the same playlist keeps the
        // existing queue.
        if (appPref.isNotCurrentPlaylist("detail_" + playlistId)) { // check is the same playlist
            musicManager.seekTo(0);
            musicManager.setPlayList(songInfoAdapter.getSongModels());  // set new playlist
            isNeedSetNewPlayList = true;
        }
        appPref.setCurrentPlaylist("detail_" + playlistId); // save current playlist

        // Shuffle is only ever switched on here. A normal row tap leaves the current random
        // setting unchanged.
        if (isPlayShuffle) {
            if (!musicManager.getPlayRandom()) {
                musicManager.setPlayRandom(true);
            }
        }

        if (song == null) {
            musicManager.playMusicByIndex(0);
        } else {
            // Records the tapped song's id before playing it by its info rather than by index, so
            // the song is found in whichever queue is active.
            appPref.saveLastPlaySongId(song.getSongId());
            musicManager.playMusicByInfo(song);
        }

        // open now playing
        NowPlayingActivity.openNowPlaying(this, song, isNeedSetNewPlayList);
    }

    @Override
    public void onShowCheckPlaylist(boolean isShow) {
        // Shows the "add to playlist" bar only while the adapter is in check mode; its click goes
        // to addToPlaylist on the adapter.
        viewAddPlaylist.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_playlist_online;
    }

    private void initAdNative() {
        // Subscribed users get no ad request at all.
        if (appPref.isSubscribed()) return;
        LogUtil.logDebug(" is load ad play list");

        // Each network's enabled flag and the placement's enabled flag are read from the same
        // remote config key. Each unit id comes from config, with the value from CipherClient as
        // its fallback.
        ConfigStrategy configStrategy = ConfigLoader.getInstance(this).getConfig();

        // admob options
        AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdMob("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdMobUnitId("nt_music_online", CipherClient.admob_nt_music_online()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();

        // This network's unit id is the placement enum's name, not a configured id.
        CpNativeOptions cpOptions = new CpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveCp("nt_music_online_live"))
                .setAdUnitId(AdsConstant.AdPosition.PLAYLIST_ONLINE.name())
                .build();

        // adtrue (dfp) options
        DfpNativeOptions adTrueOptions = new DfpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdTrue("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdTrueUnitId("nt_music_online", CipherClient.adtrue_nt_music_online()))
                .build();

        MatrixNativeAd matrixNativeAd = new MatrixNativeAd.Builder(this)
                .setEnabled(configStrategy.isLivePlacement("nt_music_online_live"))
                .setAdMobOptions(admobOptions)
                .setDfpOptions(adTrueOptions)
                .setCpOptions(cpOptions)
                .setAdPriority(configStrategy.getPriority())
                .setAdView(nativeAdView, new MatrixNativeAdViewListenerImpl())
                .setTemplateOptions(new MatrixNativeAdViewOptions.Builder(this)
                        .setTitleOptions(TextViewOptions.create().setTextSizeRes(R.dimen.sp18))
                        .setBodyOptions(TextViewOptions.create().setTextSizeRes(R.dimen.sp16))
                        .setCtaOptions(TextViewOptions.create()
                                .setBgColorRes(R.color.blue_light)
                                .setTextSizeRes(R.dimen.sp18)).build())
                .setTemplateStyle(TemplateStyle.BANNER_1)
                .setAdPlacementName(AdsConstant.AdPosition.PLAYLIST_ONLINE.name())
                .setListener(new MatrixNativeAdListenerImpl() {
                    // Calls super first so the shared listener behavior still runs, then logs a
                    // placement-specific analytics event; the click handler below follows the same
                    // pattern.
                    @Override
                    public void onAdImpression(GenericNativeAd ad) {
                        super.onAdImpression(ad);
                        AppLogEvent.getInstance().log("NT_PLAYLIST_ONLINE_IMPRESS");
                    }

                    @Override
                    public void onAdClicked(GenericNativeAd ad) {
                        super.onAdClicked(ad);
                        AppLogEvent.getInstance().log("NT_PLAYLIST_ONLINE_CLICK");
                    }
                }).build();


        // load() is called only after the ad is built with its view, so the result can be rendered
        // into nativeAdView.
        matrixNativeAd.load();
    }
}
