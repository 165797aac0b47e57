/*
 * Shows the songs of one online playlist. It reads the playlist from the launching intent, shows
 * its title and cover, and tints the status bar and toolbar gradient from the cover's dominant
 * colour. It then requests the song list. On success the songs go into the adapter and the lyric
 * store, and they become the player queue when nothing is playing or paused. Tapping a song or the
 * shuffle button sends the whole list to the player, opens the now-playing screen and closes this
 * one. A native ad is also loaded into its slot.
 */
package com.solbenia.equalizer.bassbooster.music.online.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.solbenia.equalizer.bassbooster.music.adapter.PlayListSongAdapter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListItem;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.ColorAppUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.mikhaellopez.gradientview.GradientView;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Serves as its own adapter click listener, so both row taps and the shuffle button end in
 * onPlayListItemClick.
 */
public class PlayListOnlineActivity extends BaseActivity implements PlayListSongAdapter.PlayListClickListener {
    @BindView(R.id.toolbar_playlist_online)
    Toolbar toolbar;
    @BindView(R.id.gradient_toolbar_playlist)
    GradientView gradientView;
    @BindView(R.id.recycler_playlist_online)
    RecyclerView recyclerView;
    @BindView(R.id.sw_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_cover_playlist)
    ImageView ivCoverPlaylist;
    @BindView(R.id.tv_title_playlist)
    TextView tvToolbar;
    @BindView(R.id.tv_toolbar_playlist_online)
    TextView tvTopTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.loading_playlist_online)
    LoadingView loadingView;

    private PlayListSongAdapter playListSongAdapter;
    private AppPreference appPref;
    /**
     * True while the app bar is fully collapsed; it lets the small title be hidden only on the
     * change out of the collapsed state.
     */
    private boolean isCollapse = false;
    /**
     * Id from the launching intent, reused by pull-to-refresh; it stays null when the intent
     * carried no playlist.
     */
    private String playlistId;
    private ApiRequestControl apiRequestControl;
    private MusicSQLite musicSQLite;
    private MusicManager musicManager;
    @BindView(R.id.native_ad_playlist_online)
    MatrixNativeAdView nativeAdView;

    /**
     * Passes the playlist under the playlist_item key, which getIntentData reads back as a
     * parcelable.
     */
    public static void openPlayListActivity(Context context, PlayListItem playListItem) {
        Intent intent = new Intent(context, PlayListOnlineActivity.class);
        intent.putExtra("playlist_item", playListItem);
        context.startActivity(intent);
    }

    @OnClick(R.id.fab_shuffe)
    void playShuffleMusic() {
        // Checks the full song list, not a filtered view. When the list has songs, a null song
        // with shuffle on starts playback from index 0 in random mode.
        if (playListSongAdapter.getSongModels().isEmpty()) {
            Toast.makeText(this, getString(R.string.empty), Toast.LENGTH_SHORT).show();
        } else onPlayListItemClick(null, true);
    }


    @Override
    protected int onLayout() {
        return R.layout.activity_playlist_online;
    }

    @Override
    protected Toolbar addToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getIntentData, because the load step needs the adapter and the
        // refresh listener built there; the services are fetched first for the same reason.
        super.onCreate(savedInstanceState);
        appPref = AppPreference.get(this);
        apiRequestControl = ApiRequestControl.getInstance(this);
        musicManager = MusicManager.get();
        musicSQLite = MusicSQLite.getInstance(this);
        initView();
        getIntentData();
        initAdNative();
    }

    private void getIntentData() {
        PlayListItem item = getIntent().getParcelableExtra("playlist_item");
        if (item != null) {
            tvToolbar.setText(item.title);
            tvTopTitle.setText(item.title);
            // The cover is loaded into a custom target rather than straight into the view, so the
            // drawable can also be turned into a bitmap for colour extraction.
            GlideApp.with(this)
                    .load(item.coverUrl)
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            ivCoverPlaylist.setImageDrawable(drawable);
                            Bitmap bitmap = ColorAppUtil.imageView2Bitmap(drawable);
                            // If the drawable cannot be converted to a bitmap, the cover is still
                            // shown but the status bar and gradient keep their colours.
                            if (bitmap != null) {
                                int colorTmp = ColorAppUtil.getDominantColor(bitmap);
                                Utils.setStatusbarColor(PlayListOnlineActivity.this, colorTmp);
                                gradientView.setStart(colorTmp);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            playlistId = item.id;
            loadPlayListDetail(playlistId);
        }
    }

    private void loadPlayListDetail(String playListId) {
        // Fetches only when the adapter is empty. Otherwise, as on a pull-to-refresh after a
        // successful load, it just ends the spinner and shows the list. Before initView the
        // adapter is null, and this also takes the success path.
        if (playListSongAdapter != null && playListSongAdapter.getItemCount() <= 0) {
            showLoadingView();
            // getPlayListDetail already converts the online songs to SongInfo.
            apiRequestControl.getPlayListDetail(playListId).compose(RxUtil.applyObserableSchedulers())
                    .subscribe(new DisposableObserver<List<SongInfo>>() {
                        @Override
                        public void onNext(List<SongInfo> value) {
                            // The adapter gets the songs and is attached before
                            // showLoadDataSuccess makes the list visible.
                            loadPlayListSuccess(value);
                            musicSQLite.addListDataLyric(value);
                            showLoadDataSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request hides the list and shows the empty message; a later
                            // pull-to-refresh retries because the adapter is still empty.
                            showLoadDataFail();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else showLoadDataSuccess();
    }

    private void loadPlayListSuccess(List<SongInfo> listSongInfo) {
        // The fetched list replaces the player queue only when nothing is playing or paused, after
        // resetting the current index and position to the start, so an ongoing song is not
        // interrupted.
        if (!MusicManager.isPlaying() && !MusicManager.isPaused()) {
            musicManager.setCurrMusic(0);
            musicManager.seekTo(0);
            musicManager.setPlayList(listSongInfo);
        }


        // Passing false leaves the adapter's current song untouched, so this call highlights no
        // row.
        playListSongAdapter.addData(listSongInfo, false);
        // Each successful load wraps the adapter in a new scale-in animation adapter and sets it
        // on the RecyclerView; until then the list has no adapter.
        addAdapter(playListSongAdapter);
    }

    private void initView() {
        playListSongAdapter = new PlayListSongAdapter(this);
        playListSongAdapter.setOnItemClickListener(this);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView.hideProgressBar();

        // Shows the small toolbar title when the offset's magnitude equals the full scroll range,
        // e.g. offset -300 with range 300, meaning fully collapsed; hides it once on leaving that
        // state.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                isCollapse = true;
                tvToolbar.setVisibility(View.VISIBLE);
            } else {
                if (isCollapse) {
                    tvToolbar.setVisibility(View.GONE);
                }
                isCollapse = false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadPlayListDetail(playlistId);
        });
    }

    private void showLoadingView() {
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
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(500);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(scaleInAnimationAdapter);
    }

    @Override
    protected void onDestroy() {
        apiRequestControl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onPlayListItemClick(SongInfo songInfo, boolean shuffle) {
        // The queue is always the full list held by the adapter, whatever rows the search
        // currently shows.
        musicManager.setPlayList(playListSongAdapter.getSongModels());

        // Shuffle only turns random mode on; tapping a single song never turns it off.
        if (shuffle && !musicManager.getPlayRandom()) {
            musicManager.setPlayRandom(true);
        }

        // A null song comes from the shuffle button and starts at queue index 0. A real song is
        // saved as the last played id and played by its info.
        if (songInfo == null)
            musicManager.playMusicByIndex(0);
        else {
            appPref.saveLastPlaySongId(songInfo.getSongId());
            musicManager.playMusicByInfo(songInfo);
        }

        // The now-playing screen receives the song, or null for shuffle, and this screen finishes
        // so that going back does not return to it.
        NowPlayingActivity.openNowPlaying(this, songInfo, true);
        finish();
    }

    /**
     * These codes are responsible for loading ad from ad network
     */
    private void initAdNative() {
        // Each ad channel is enabled by its own remote-config flag. Two channels get their unit id
        // from the config key together with a built-in id, and the third uses the placement name.
        // The combined native ad is enabled by the placement flag, uses the configured priority,
        // and fills nativeAdView with a banner template.
        ConfigStrategy configStrategy = ConfigLoader.getInstance(this).getConfig();
        AdMobNativeOptions adMobNativeOptions = new AdMobNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdMob("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdMobUnitId("nt_music_online", CipherClient.admob_nt_music_online()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();
        CpNativeOptions cpNativeOptions = new CpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveCp("nt_music_online_live"))
                .setAdUnitId(AdsConstant.AdPosition.PLAYLIST_ONLINE.name())
                .build();
        DfpNativeOptions dfpNativeOptions = new DfpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdTrue("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdTrueUnitId("nt_music_online", CipherClient.adtrue_nt_music_online()))
                .build();
        MatrixNativeAd matrixNativeAd = new MatrixNativeAd.Builder(this)
                .setEnabled(configStrategy.isLivePlacement("nt_music_online_live"))
                .setAdMobOptions(adMobNativeOptions)
                .setDfpOptions(dfpNativeOptions)
                .setCpOptions(cpNativeOptions)
                .setAdPriority(configStrategy.getPriority())
                .setAdView(nativeAdView, new MatrixNativeAdViewListenerImpl())
                .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(this)
                        .setTitleOptions(TextViewOptions.create()
                                .setTextSizeRes(R.dimen.sp18))
                        .setBodyOptions(TextViewOptions.create()
                                .setTextSizeRes(R.dimen.sp16))
                        .setCtaOptions(TextViewOptions.create()
                                .setBgColorRes(R.color.blue_light)
                                .setTextSizeRes(R.dimen.sp18))
                        .build())
                .setTemplateStyle(TemplateStyle.BANNER_1)
                .setAdPlacementName(AdsConstant.AdPosition.PLAYLIST_ONLINE.name())
                .setListener(new MatrixNativeAdListenerImpl() {
                    // Impressions and clicks are logged as app events after the base listener
                    // handles them.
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
                })
                .build();
        matrixNativeAd.load();
    }
}
