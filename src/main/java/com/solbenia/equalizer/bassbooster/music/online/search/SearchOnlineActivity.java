/*
 * Search screen for online songs. Typed or spoken input runs a remote search, and the results fill
 * a song list. A horizontal strip shows past queries, and it filters as the user types. With no
 * query, the list shows the locally stored online-play history instead. Tapping a song builds a
 * play queue, starts playback, and opens either the now-playing screen or drive mode. onCreate
 * sets up the views and adapters before reading intent extras, because an extra query or voice
 * flag starts work at once. A native ad is loaded only for users without a subscription.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.base.BaseMusicActivity;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.drivemode.DriveModeActivity;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.online.adapter.SearchHistoryAdapter;
import com.solbenia.equalizer.bassbooster.music.search.SearchControlIml;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

public class SearchOnlineActivity extends BaseMusicActivity implements
        SearchControlIml.SearchViewListener,
        SearchHistoryAdapter.SearchHistoryItemClick,
        SongInfoAdapter.PlayListClickListener {

    /**
     * Intent extra keys read by getIntentData; openSearchActivity sets only the first two, and the
     * drive-mode flag reads as false when absent.
     */
    public static final String K_EXTRA_SEARCH_QUERY = "search";
    public static final String K_EXTRA_VOICE_SEARCH = "is_voice_search";
    public static final String K_EXTRA_FROM_DRIVE_MODE = "is_from_drive_mode";
    @BindView(R.id.edit_search_online)
    EditText editMusicOnline;
    @BindView(R.id.recycler_search_online)
    RecyclerView rvSearch;
    @BindView(R.id.recycler_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.loading_search_online)
    LoadingView loadingView;
    @BindView(R.id.toolbar_search_online)
    Toolbar toolbar;
    @BindView(R.id.native_ad_search_online)
    MatrixNativeAdView nativeAdView;
    @BindView(R.id.iv_voice_search)
    AppCompatImageView imageIconVoice;
    @BindView(R.id.view_add_playlist)
    ViewGroup viewAddPlaylist;

    private SongInfoAdapter songInfoAdapter;
    private SearchHistoryAdapter historyAdapter;
    private ApiRequestControl apiRequestControl;
    private MusicManager musicManager;
    private MusicSQLite historySQLite;
    private AppPreference appPref;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * True while the list holds remote search results, false while it holds play history;
     * onPlayListItemClick uses it to choose between queuing one song and queuing the whole list.
     */
    private boolean isAdapterSearch = true;
    private boolean isFromDriveMode; //flag if open from drive mode
    /**
     * Last query passed to gotoQuery; it starts empty, so the first non-empty query always runs.
     */
    private String currentQuery = "";

    /**
     * Request code that ties the speech recognizer's answer to onActivityResult.
     */
    public final static int REQ_CODE = 104;

    @Override
    protected Toolbar addToolbar() {
        return toolbar;
    }

    @OnClick(R.id.view_add_playlist)
    void addPlaylist() {
        // Acts on the songs checked in the adapter; onShowCheckPlaylist makes this button visible
        // only while check mode is on.
        songInfoAdapter.addToPlaylist();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPref = AppPreference.get(this);
        apiRequestControl = ApiRequestControl.getInstance(this);
        musicManager = MusicManager.get();
        historySQLite = MusicSQLite.getInstance(this);
        // Order matters: initView creates songInfoAdapter and initEdittext creates historyAdapter,
        // and getIntentData can use both through gotoQuery. Only then are the extras read.
        initView();
        initEdittext();
        loadHistorySearch();
        getIntentData();
        initAdNative();
    }

    private void getIntentData() {
        setTitle(R.string.search_music_search_hint);
        Intent intent = getIntent();
        String query = intent.getStringExtra(K_EXTRA_SEARCH_QUERY);
        if (!TextUtils.isEmpty(query)) {
            editMusicOnline.setText(query);
            gotoQuery(query);
        }
        // The voice flag is checked after any query extra, so a caller setting both gets a search
        // followed by the speech prompt.
        boolean isVoice = intent.getBooleanExtra(K_EXTRA_VOICE_SEARCH, false);
        if (isVoice) {
            onVoiceSearch();
        }
        // Read last because it is needed only later, in playMusic, when a song is tapped.
        isFromDriveMode = intent.getBooleanExtra(K_EXTRA_FROM_DRIVE_MODE, false);
    }

    private void initEdittext() {
        historyAdapter = new SearchHistoryAdapter(this, this);
        rvSearchHistory.setAdapter(historyAdapter);

        // The instance is not stored; it reports back through this activity's SearchViewListener
        // methods.
        new SearchControlIml(this, editMusicOnline, this);
    }

    private void initView() {
        // Keeps up to six off-screen rows built, so scrolling back does not rebind them.
        rvSearch.setItemViewCacheSize(6);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));

        rvSearchHistory.setNestedScrollingEnabled(false);
        // A one-row horizontal staggered grid lays history entries side by side in a single
        // scrolling line.
        rvSearchHistory.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        songInfoAdapter = new SongInfoAdapter(this);
        songInfoAdapter.setOnItemClickListener(this);
        addAdapter();
        loadPlayOnlineHistory();
    }

    private void loadPlayOnlineHistory() {
        // Also called from gotoQuery with an empty query, which returns the list to history mode.
        compositeDisposable.add(historySQLite.getAllPlayOnline(4)
                .compose(RxUtil.applySingleSchedulers())
                .subscribeWith(new DisposableSingleObserver<List<SongInfo>>() {
                    @Override
                    public void onSuccess(List<SongInfo> infos) {
                        // An empty history shows the empty message but still clears the adapter
                        // below, so stale search results do not remain.
                        if (infos.isEmpty()) {
                            loadingView.loadFail(getString(R.string.empty));
                        } else {
                            loadingView.loadSuccess();
                        }
                        // Marks the list as history, so a tap queues every listed song.
                        isAdapterSearch = false;
                        songInfoAdapter.addDataAndClear(infos, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.loadFail(getString(R.string.empty));
                    }
                }));
    }

    private void addAdapter() {
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(songInfoAdapter);
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(500);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        rvSearch.setAdapter(scaleInAnimationAdapter);
    }

    public void loadHistorySearch() {
        // Fills the history strip from the database; an empty result leaves the adapter as it is,
        // and errors are only logged.
        historySQLite.getAllHistory()
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        if (strings.isEmpty()) {
                            return;
                        }
                        historyAdapter.addAllData(strings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.tunv("history===> e: " + e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight API requests and disposes every subscription before the views go away,
        // so no callback updates a destroyed screen.
        apiRequestControl.cancelRequest();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While songs are being selected, Back only leaves selection mode; a second press closes
        // the screen.
        if (songInfoAdapter.isShowCheck()) {
            songInfoAdapter.clearCheckList();
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_voice_search)
    public void onVoiceSearch() {
        hideKeyboard();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks the recognizer for free-form speech in the device's default language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak");
        try {
            startActivityForResult(intent, REQ_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(this, getResources().getString(R.string.no_support_voice), Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                Utils.hideSoftKeyboard(this, getCurrentFocus().getWindowToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && resultCode == RESULT_OK && data != null) {
            // Only the first recognition result is used; the recognizer orders results by
            // confidence.
            ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(result != null && !result.isEmpty()) {
                onResultVoid(result.get(0).toString());
            }
        }
    }

    private void onResultVoid(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Skipped if the edit-text field is null, which is its state after the bindings are
        // cleared.
        if (editMusicOnline != null) {
            editMusicOnline.setText(query);
            gotoQuery(query);
        }
    }

    /**
     * Linear scan for an exact, case-sensitive match, so 'Rock' and 'rock' are stored as separate
     * history entries.
     */
    private boolean checkExits(String query) {
        for (String str : historyAdapter.getData()) {
            if (str.equals(query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void gotoQuery(String query) {
        // Skips a repeat of the current query when results are already listed. Example: searching
        // 'abc' again with 5 results shown does nothing, but with 0 results the search runs again.
        if (currentQuery.equals(query) && songInfoAdapter.getItemCount() > 0) {
            return;
        }
        currentQuery = query;
        // An empty query goes back to play history instead of calling the API.
        if (TextUtils.isEmpty(query)) {
            loadPlayOnlineHistory();
            return;
        }
        // Keeps the text box in step for queries that come from history taps, voice or the intent,
        // with the cursor placed at the end.
        editMusicOnline.setText(query);
        editMusicOnline.setSelection(query.length());
        loadingView.startLoading();
        // Old results are cleared before the request, so the loading view shows over an empty
        // list.
        songInfoAdapter.clear();
        compositeDisposable.add(apiRequestControl.getListSongSearch(query)
                .compose(RxUtil.applyObserableSchedulers())
                .subscribeWith(new DisposableObserver<List<SongInfo>>() {
                    @Override
                    public void onNext(List<SongInfo> songInfos) {
                        historyAdapter.reloadAdapter();
                        if (songInfos.isEmpty()) {
                            loadingView.loadFail(getString(R.string.empty));
                        } else {
                            loadingView.loadSuccess();
                            // A query joins history only when it returned songs and is not already
                            // listed; it is written to both the adapter and the database.
                            if (!checkExits(query)) {
                                historyAdapter.addData(query);
                                historySQLite.addSearchHistory(query);
                            }
                        }
                        // Marks the list as search results, so a tap plays only the tapped song.
                        isAdapterSearch = true;
                        songInfoAdapter.addDataAndClear(songInfos, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.tunv("===>search error: " + e);
                        loadingView.loadFail(getString(R.string.empty));
                        // currentQuery keeps the failed query, but the list is now empty, so the
                        // same query can be retried.
                        songInfoAdapter.clear();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void textChange(String text) {
        if (historyAdapter != null) {
            // Only filters the history strip by the typed text; it does not start a search.
            historyAdapter.getFilter().filter(text);
        }
    }

    @Override
    public void onPlayListItemClick(SongInfo songInfo, boolean isCheckAll) {
        List<SongInfo> songInfoList;
        // Example: tapping song B in search results queues [B]; tapping B in history [A, B, C]
        // queues all three and starts at B.
        if (isAdapterSearch) {
            songInfoList = new ArrayList<>();
            songInfoList.add(songInfo);
        } else {
            songInfoList = songInfoAdapter.getSongModels();
        }
        playMusic(songInfo, songInfoList);
    }

    @Override
    public void onShowCheckPlaylist(boolean isCheckList) {
        viewAddPlaylist.setVisibility(isCheckList ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_search_online;
    }

    @Override
    public void clickSearchHistory(String query) {
        gotoQuery(query);
    }

    private void playMusic(SongInfo songInfo, List<SongInfo> songInfoList) {
        // The playlist key is 'search_' plus the song id. Example: the current key is search_42
        // and song 7 is tapped, giving search_7, which differs, so the queue is replaced and the
        // position is reset to 0.
        String songId = songInfo.getSongId();
        boolean isNewPlaylist = false;
        if (appPref.isNotCurrentPlaylist("search_" + songId)) {
            isNewPlaylist = true;
            musicManager.seekTo(0);
            musicManager.setPlayList(songInfoList);
        }
        // The last song and the playlist key are saved even when the queue is kept, so the next
        // tap compares against this song.
        appPref.saveLastPlaySongId(songId);
        appPref.setCurrentPlaylist("search_" + songId);
        // Random play is switched off before playing, so the queue plays in list order.
        musicManager.setPlayRandom(false);
        musicManager.playMusicByInfo(songInfo);
        historySQLite.addLyric(songInfo);
        // When launched from drive mode, it posts an event-bus message and reopens drive mode with
        // the song. This screen then finishes, so Back does not return to it.
        if (isFromDriveMode) {
            LogUtil.logDebug("add search " + songInfoList.size());
            EventBus.getDefault().post(new MessageEvent(5));
            Intent intent = new Intent(this, DriveModeActivity.class);
            intent.putExtra("song_info", songInfo);
            startActivity(intent);
            finish();

        } else {
            NowPlayingActivity.openNowPlaying(this, songInfo, isNewPlaylist);
        }
    }

    /**
     * Starts this screen with a query and a voice flag. The drive-mode extra is not set here, so
     * playback opens the now-playing screen.
     */
    public static void openSearchActivity(Context context, String query, boolean isVoice) {
        Intent searchIntent = new Intent(context, SearchOnlineActivity.class);
        searchIntent.putExtra(SearchOnlineActivity.K_EXTRA_SEARCH_QUERY, query);
        searchIntent.putExtra(SearchOnlineActivity.K_EXTRA_VOICE_SEARCH, isVoice);
        context.startActivity(searchIntent);
    }

    private void initAdNative() {
        // Subscribed users get no ad; nothing is built or loaded.
        if(appPref.isSubscribed()) return;
        ConfigStrategy configStrategy = ConfigLoader.getInstance(this).getConfig();
        // Each ad source is switched on or off by remote config under the same placement key. Unit
        // ids are looked up by key, with a locally stored id passed as the second argument.
        AdMobNativeOptions admob = new AdMobNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdMob("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdMobUnitId("nt_music_online", CipherClient.admob_nt_music_online()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();
        CpNativeOptions cpOptions = new CpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveCp("nt_music_online_live"))
                .setAdUnitId(AdsConstant.AdPosition.SEARCH_ONLINE.name())
                .build();
        DfpNativeOptions dfpNativeOptions = new DfpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdTrue("nt_music_online_live"))
                .setAdUnitId(configStrategy.getAdTrueUnitId("nt_music_online", CipherClient.adtrue_nt_music_online()))
                .build();

        // The combined ad has its own placement flag and takes its source priority from config.
        // Its impressions and clicks are logged as analytics events.
        MatrixNativeAd matrixNativeAd = new MatrixNativeAd.Builder(this)
                .setEnabled(configStrategy.isLivePlacement("nt_music_online_live"))
                .setAdMobOptions(admob)
                .setDfpOptions(dfpNativeOptions)
                .setCpOptions(cpOptions)
                .setAdPriority(configStrategy.getPriority())
                .setAdView(nativeAdView, new MatrixNativeAdViewListenerImpl())
                .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(this)
                        .setCtaOptions(TextViewOptions.create()
                                .setBgColorRes(R.color.blue_light)
                                .setTextColorRes(R.color.white))
                        .build())
                .setTemplateStyle(TemplateStyle.BANNER_2)
                .setAdPlacementName(AdsConstant.AdPosition.SEARCH_ONLINE.name())
                .setListener(new MatrixNativeAdListenerImpl() {
                    @Override
                    public void onAdImpression(GenericNativeAd matrixAd) {
                        super.onAdImpression(matrixAd);
                        AppLogEvent.getInstance().log("NT_SEARCH_ONLINE_IMPRESS");
                    }

                    @Override
                    public void onAdClicked(GenericNativeAd matrixAd) {
                        super.onAdClicked(matrixAd);
                        AppLogEvent.getInstance().log("NT_SEARCH_ONLINE_CLICK");
                    }
                })
                .build();
        matrixNativeAd.load();
    }
}
