/*
 * Shows the full-screen player for the current song: title, artist, cover, a blurred cover
 * background, a seek bar with elapsed and total time, transport buttons, a pager of info and lyric
 * pages, and a bottom sheet listing the play queue. The song comes from the launching intent or
 * from MusicManager. The activity registers as a player event listener between onStart and onStop,
 * and those callbacks drive every screen refresh through updateInfo and updateTotalProgress. A
 * TimerTaskManager calls updateProgress repeatedly while playback runs. For online sources with a
 * short queue, recommended songs are fetched, merged into the queue and optionally saved to the
 * playlist history database.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.MainApplication;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.equalizer.EqualizerActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.drivemode.DriveModeActivity;
import com.solbenia.equalizer.bassbooster.music.now.adapter.MusicPagerAdapter;
import com.solbenia.equalizer.bassbooster.music.now.fragment.NowPlayingInfoFragment;
import com.solbenia.equalizer.bassbooster.music.now.fragment.NowPlayingLyricFragment;
import com.solbenia.equalizer.bassbooster.music.timer.DialogTimerSleep;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.ColorAppUtil;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.listener.SimpleSeekBarChangeListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.manager.TimerTaskManager;
import com.platform.musiclibrary.utils.BaseUtil;
import com.platform.musiclibrary.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.volume.SoundEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowPlayingActivity extends BaseActivity implements OnPlayerEventListener {

    public static final String EXTRA_MUSIC_ID = "music_id";
    public static final String EXTRA_MUSIC_TYPE = "music_type";
    public static final String EXTRA_SONG_INFO = "song_info";
    public static final String EXTRA_UPDATE_LAST_PLAYLIST = "update_last_playlist";
    @BindView(R.id.tv_name_song)
    TextView tvNameSong;
    @BindView(R.id.tv_single_song)
    TextView tvSingleSong;
    @BindView(R.id.view_now_pager)
    ViewGroup viewNowpager;
    @BindView(R.id.iv_cover_top)
    CircleImageView ivCover;
    @BindView(R.id.coordinator_now_playing)
    ViewGroup viewPlayingRoot;

    @BindView(R.id.sb_music_media)
    SeekBar sbMedia;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.time_music_start)
    TextView timeStart;
    @BindView(R.id.time_music_total)
    TextView timeTotal;
    @BindView(R.id.iv_state_recommend)
    ImageView ivStateRecommend;
    @BindView(R.id.iv_music_repeat)
    ImageView ivRepeat;
    @BindView(R.id.iv_music_play_or_pause)
    ImageView ivPlayOrPause;
    @BindView(R.id.iv_music_shuffle)
    ImageView ivShuffle;
    @BindView(R.id.view_add_playlist)
    ViewGroup viewAddPlaylist;

    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.recycle_view_list_music)
    RecyclerView recyclerPlayList;
    @BindView(R.id.iv_blur_now_playing)
    ImageView ivBlur;
    /**
     * Calls updateProgress on each tick between scheduleSeekBarUpdate and stopSeekBarUpdate; it is
     * created in initMusic, so onStart and onStop depend on init having run.
     */
    private TimerTaskManager mTimerTaskManager;
    /**
     * Time of the last accepted control tap, from System.currentTimeMillis; timeCheckCancel
     * compares new taps against it.
     */
    private long timeClick = 0;
    private DialogTimerSleep dialogTimerSleep;
    private MusicPagerAdapter pagerAdapter;
    private SongInfoAdapter songInfoAdapter;
    private BottomSheetBehavior sheetBehavior;
    private SoundEffect soundEffect;
    private boolean isOnline = false; // Play trực tuyến
    /**
     * Set by the first onError and cleared by onPlayerStart, so a burst of errors is handled once
     * per failed start.
     */
    private boolean isError = false;
    /**
     * Mirrors whether the bottom sheet is expanded, so a drag that begins from the expanded state
     * can show the pager again right away.
     */
    private boolean isExpanded = false;
    private MusicManager musicManager;
    /**
     * The song the screen was opened for; onMusicSwitch replaces it when the player changes track.
     */
    private SongInfo songInfo;
    private AppPreference appPref;
    /**
     * Holds the recommendation request so onDestroy can dispose it and its callbacks never touch a
     * destroyed screen.
     */
    private Disposable recommendDisposable;

    public static void openNowPlaying(Context context, SongInfo songInfo, boolean isUpdate) {
        // Delegates with the "from_bottom_music" flag set to false.
        openNowPlaying(context, songInfo, false, isUpdate);
    }


    public static void openNowPlaying(Context context, SongInfo songInfo, boolean isOpenTopScan, boolean isUpdate) {
        Intent intent = new Intent(context, NowPlayingActivity.class);
        // initAdapter reads this flag back as scanTop and hands it to MusicPagerAdapter.
        intent.putExtra("from_bottom_music", isOpenTopScan);
        intent.putExtra(EXTRA_UPDATE_LAST_PLAYLIST, isUpdate);
        // The song extra is optional; when it is absent, onCreate falls back to the player's
        // current song.
        if (songInfo != null) {
            intent.putExtra(EXTRA_SONG_INFO, songInfo);
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event setting 5 is handled; it reloads the queue into the bottom sheet and may
        // refetch recommendations.
        if (event.getEventSetting() == 5) {
            getPlayList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes the root view down by the status bar height so the content starts below the
        // status bar.
        updateStatusbar();
        appPref = AppPreference.get(this);
        musicManager = MusicManager.get();
        // Registered before the null check below, so even a screen that finishes at once is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        songInfo = this.getIntent().getParcelableExtra(EXTRA_SONG_INFO);
        if (songInfo == null) {
            songInfo = musicManager.getCurrPlayingMusic();
        }

        // With no song from either source there is nothing to show, so the screen closes before
        // init wires up any view or listener.
        if (songInfo == null) {
            Toast.makeText(this, getString(R.string.message_add_playlist_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        init();
        // Pairs with finish, which slides the screen out downwards.
        overridePendingTransition(R.anim.slide_in_up, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    private void init() {

        // Must be set before the init calls below: getPlayList, reached through
        // initRecommendAdapter, reads it to decide whether to fetch recommendations.
        isOnline = BaseUtil.isOnLineSource(songInfo.getSongUrl());

        initMusic();
        initStateRepeat();
        initStateShuffle();
        initSeekBar();
        initRecommendAdapter();
        initViewRecommend();
        initAdapter();

        // Re-applies the stored bass boost, virtualizer and reverb values to the player's current
        // audio session; any exception skips the remaining steps of this block.
        try {
            soundEffect = SoundEffect.get(this, MusicManager.get().getAudioSessionId());
            soundEffect.applyAudioSessionId(MusicManager.get().getAudioSessionId());
            int valueBoost = soundEffect.getBassBoostCurrentValue();
            soundEffect.applyBassBoostValue(valueBoost);

            int value3D = soundEffect.getVirtualizerBoostCurrentValue();
            soundEffect.applyVirtualizerBoostValue(value3D);

            short idPreset = soundEffect.getReverbCurrentPreset();
            soundEffect.applyReverbPreset(idPreset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boostVolume();
        // Kept in its own try so the effects are started even when applying a stored value failed.
        try {
            soundEffect.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored volume boost level and hands it to BoostService as the "value_change"
     * extra; failures are only printed.
     */
    private void boostVolume() {
        try {
            int value = soundEffect.getVolumeBoostCurrentValue();
            Intent it = new Intent(this, BoostService.class);
            it.putExtra("value_change", value);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(it);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void updateStatusbar() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPlayingRoot.getLayoutParams();
        params.topMargin = Utils.getStatusBarHeight(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This flag is true exactly while this screen sits between onStart and onStop.
        MainApplication.IS_OPEN_MUSIC = true;
        LogUtil.tunv("MusicNow onstart");
        musicManager.addPlayerEventListener(this);
        // Player events sent while the screen was stopped were missed, so the song, play state and
        // progress are refreshed in full on each start.
        initMedia(musicManager.getCurrPlayingMusic());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.IS_OPEN_MUSIC = false;
        LogUtil.tunv("MusicNow onstop");

        if (dialogTimerSleep != null && dialogTimerSleep.isShowing()) {
            dialogTimerSleep.dismiss();
        }
        musicManager.removePlayerEventListener(this);
        // Progress ticks stop together with event delivery, so nothing updates the views while the
        // screen is hidden.
        mTimerTaskManager.stopSeekBarUpdate();
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_now_playing;
    }

    private void finishActivity() {
        // Closing this screen also starts MainActivity when MainActivity.isLive is false.
        if (!MainActivity.isLive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @OnClick(R.id.view_add_playlist)
    void addPlaylist() {
        songInfoAdapter.addToPlaylist();
    }

    @OnClick(R.id.iv_drive_mode)
    void clickDriveMode() {
        AppLogEvent.getInstance().log("PLAYING_CLICK_DRIVE_MODE");
        Intent in = new Intent(this, DriveModeActivity.class);
        in.putExtra(EXTRA_SONG_INFO, musicManager.getCurrPlayingMusic());
        startActivity(in);
    }

    /**
     * Top bar actions; these are not debounced, unlike the transport buttons below.
     */
    @OnClick({R.id.iv_close_down, R.id.layout_top_reconmend, R.id.iv_music_timer, R.id.iv_equalizer})
    public void onViewTopClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_music_timer: //Hẹn Giờ
                if (dialogTimerSleep == null) {
                    dialogTimerSleep = new DialogTimerSleep(this);
                }
                // The dialog is created once and reused on later taps; onStop dismisses it if it
                // is showing.
                dialogTimerSleep.show(true, false);
                break;
            case R.id.iv_equalizer:
                //Equalizer
                startActivity(new Intent(this, EqualizerActivity.class));
                break;
            case R.id.layout_top_reconmend:
                changStateViewRecommend();
                break;
            case R.id.iv_close_down:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.iv_music_previous, R.id.iv_music_play_or_pause, R.id.iv_music_next, R.id.iv_music_repeat, R.id.iv_music_shuffle})
    public void onViewBottomClicked(View view) {
        // Each transport action first passes through timeCheckCancel, so a second tap within 100
        // ms is ignored.
        int state;
        switch (view.getId()) {
            case R.id.iv_music_play_or_pause:
                if (timeCheckCancel()) {
                    return;
                }
                musicManager.playOrPauseMusic();
                break;
            case R.id.iv_music_next:
                if (timeCheckCancel()) {
                    return;
                }
                musicManager.playNext();
                break;
            case R.id.iv_music_previous:
                if (timeCheckCancel()) {
                    return;
                }
                musicManager.playPre();
                break;
            case R.id.iv_music_repeat:
                if (timeCheckCancel()) {
                    return;
                }
                // Play modes cycle through 0, 1 and 2: mode 1 becomes 2, mode 2 becomes 3 and
                // wraps to 0. initStateRepeat then shows the mode as the repeat icon's image
                // level.
                state = musicManager.getPlayMode() + 1;
                if (state > 2) {
                    state = 0;
                }
                musicManager.setPlayMode(state);
                initStateRepeat();

                break;
            case R.id.iv_music_shuffle:
                if (timeCheckCancel()) {
                    return;
                }
                if (musicManager == null) {
                    musicManager = MusicManager.get();
                }
                boolean check = musicManager.getPlayRandom();
                musicManager.setPlayRandom(!check);
                ivShuffle.setSelected(!check);
                // Refreshing the info also refreshes the highlighted index in the queue list,
                // which may change when random play is toggled.
                updateInfo(musicManager.getCurrPlayingMusic());
                break;
        }
    }

    /**
     * Asks the info page, if the pager has created it, to start or stop its cover animation to
     * match the play state.
     */
    private void updateAnimationCover() {
        NowPlayingInfoFragment frAudiobook = pagerAdapter.getInfoFragment();
        if (frAudiobook != null) {
            frAudiobook.animCoverPlayOrPause();
        }
    }


    private void initRecommendAdapter() {
        songInfoAdapter = new SongInfoAdapter(this);
        songInfoAdapter.setOnItemClickListener(new SongInfoAdapter.PlayListClickListener() {
            // A tap on the song already playing, matched by URL, is ignored so the track does not
            // restart; any other tap is saved as the last played song and played.
            @Override
            public void onPlayListItemClick(SongInfo song, boolean isReleased) {
                SongInfo current = musicManager.getCurrPlayingMusic();
                if (current != null && song.getSongUrl().equals(
                        current.getSongUrl())) {
                    return;
                }
                appPref.saveLastPlaySongId(song.getSongId());
                musicManager.playMusicByInfo(song);
            }

            @Override
            public void onShowCheckPlaylist(boolean show) {
                // The add-to-playlist button is visible only while the list is in selection mode.
                viewAddPlaylist.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        ScaleInAnimationAdapter recommendAdapter = new ScaleInAnimationAdapter(songInfoAdapter);
        // With setFirstOnly(false), every bind animates, not only the first appearance of each
        // row: a 500 ms scale-in with a mild overshoot.
        recommendAdapter.setFirstOnly(false);
        recommendAdapter.setDuration(500);
        recommendAdapter.setInterpolator(new OvershootInterpolator(.6f));
        recyclerPlayList.setAdapter(recommendAdapter);
        recyclerPlayList.setLayoutManager(new LinearLayoutManager(this));
        // Runs during init, so an empty queue closes the screen right away.
        getPlayList();
    }

    private void getPlayList() {
        List<SongInfo> playList = musicManager.getPlayList();
        // The screen has no use without a queue, so an empty or missing queue closes it.
        if (playList == null || playList.isEmpty()) {
            finish();
            return;
        }
        songInfoAdapter.setSongInfoCurrent(songInfo);
        // The queue is shown at once; loadRecommendMusic may replace it later with an extended
        // list.
        songInfoAdapter.addDataAndClear(playList, false);
        loadRecommendMusic(playList);
    }


    private void loadRecommendMusic(final List<SongInfo> songs) {
        // Local sources are never extended with recommendations; the queue only goes to the
        // history step.
        if (!isOnline) {
            updatePlaylistHistory(songs);
            return;
        }

        // Recommendations are fetched only for a queue of one to five songs; the caller has
        // already excluded an empty queue, so songs.get(0) below has an element. A queue of six or
        // more is saved to history as it is.
        if (songs == null || songs.size() > 5) {
            updatePlaylistHistory(songs);
            return;
        }
        // The first queued song seeds the request. The current queue is put in front of the
        // results and duplicate names are removed, so existing songs keep their order and
        // precedence; if the merge throws, the results are used as they are.
        recommendDisposable = ApiRequestControl.getInstance(this).getSongRecommend(songs.get(0).getSongId())
                .map(rs -> {
                    try {
                        rs.addAll(0, songs);
                        return removeDuplicates(rs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return rs;
                    }
                })
                .compose(RxUtil.applyObserableSchedulers())
                .subscribeWith(new DisposableObserver<List<SongInfo>>() {
                    @Override
                    public void onNext(List<SongInfo> songInfoList) {
                        // The merged list replaces the player's own queue as well as the list on
                        // screen, then goes to history.
                        musicManager.setPlayList(songInfoList);
                        songInfoAdapter.setSongInfoCurrent(songInfo);
                        songInfoAdapter.addDataAndClear(songInfoList, false);
                        updatePlaylistHistory(songInfoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updatePlaylistHistory(List<SongInfo> songInfos) {
        // History is written only when the launcher asked for it through
        // EXTRA_UPDATE_LAST_PLAYLIST and the list has songs.
        boolean isUpdate = getIntent().getBooleanExtra(EXTRA_UPDATE_LAST_PLAYLIST, false);
        if (!isUpdate || songInfos == null || songInfos.isEmpty()) {
            return;
        }
        // The result of the database write is ignored; success and failure both leave the screen
        // unchanged.
        MusicSQLite.getInstance(this).updatePlaylistHistory(songInfos)
                .compose(RxUtil.applyCompletableSchedulers())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public ArrayList<SongInfo> removeDuplicates(List<SongInfo> songs) {
        // Two songs are duplicates when their names match ignoring case. The first one is kept,
        // and songs keep their insertion order.
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        ArrayList<SongInfo> songInfos = new ArrayList<>();
        // For example, names "Song", "Other", "song" give back the first two songs only, since
        // "song" matches "Song" when case is ignored.
        for (SongInfo song : songs) {
            if (names.add(song.getSongName())) {
                songInfos.add(song);
            }
        }
        return songInfos;
    }

    private void initMusic() {
        mTimerTaskManager = new TimerTaskManager();
        // The task only reads player positions and sets views; the timer decides how often it
        // runs.
        mTimerTaskManager.setUpdateProgressTask(() -> updateProgress());
    }

    private void initSongInfo(SongInfo song) {
        tvNameSong.setText(song.getSongName());
        tvSingleSong.setText(song.getArtist());

        // The HD cover is preferred; an empty HD path falls back to the normal cover, and a failed
        // or empty load shows the large CD thumbnail.
        String cover = song.getSongHDCover();
        if (TextUtils.isEmpty(cover)) {
            cover = song.getSongCover();
        }

        GlideApp.with(this).load(cover)
                .placeholder(R.drawable.thumbnail_cd_big)
                .error(R.drawable.thumbnail_cd_big)
                .override(100, 100)
                .into(ivCover);
    }

    /**
     * Shows or hides the small top cover; it has no caller inside this class.
     */
    public void coverToolbar(boolean show) {
        ivCover.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateProgress() {
        long progress = musicManager.getProgress();
        long buffered = musicManager.getBufferedPosition();

        // Negative positions from the player are clamped to 0 so the seek bar and time label never
        // go below the start.
        if (progress < 0) {
            progress = 0;
        }

        if (buffered < 0) {
            buffered = 0;
        }

        // The seek bar works in the same units as MusicManager positions, since
        // updateTotalProgress sets its max from the duration and seekTo gets the bar value back.
        sbMedia.setProgress((int) progress);
        sbMedia.setSecondaryProgress((int) buffered);
        timeStart.setText(TimeUtils.formatMusicTime(progress));

    }

    @Override
    public void onBackPressed() {
        // Back steps out one layer at a time: first it leaves list selection mode, then it
        // collapses an expanded sheet, and only then it closes the screen.
        if (songInfoAdapter.isShowCheck()) {
            songInfoAdapter.clearCheckList();
            return;
        } else if (sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setBackgroundPager(true);
            return;
        }
        finishActivity();
    }

    private void initAdapter() {
        boolean scanTop = getIntent().getBooleanExtra("from_bottom_music", false);
        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), songInfo, scanTop);
        if (viewpager != null && indicator != null) {
            // Keeps up to two pages on each side attached, so the info and lyric fragments stay
            // alive for updateInfo to reach.
            viewpager.setOffscreenPageLimit(2);
            viewpager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewpager);
        }
    }

    private void initStateRepeat() {
        int state = musicManager.getPlayMode();
        ivRepeat.setImageLevel(state);
    }

    private void initStateShuffle() {
        boolean check = musicManager.getPlayRandom();
        ivShuffle.setSelected(check);
    }

    private void initMedia(SongInfo song) {
        updateInfo(song);

        // When playing, onPlayerStart sets the total time and starts the progress ticks; otherwise
        // the pause state is shown and the total and current position are set once.
        if (checkPlaying()) {
            onPlayerStart();
        } else {
            onPlayerPause();
            updateTotalProgress(song);
        }
    }

    private void initSeekBar() {
        sbMedia.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Seeks only when the finger is lifted, so dragging moves the bar without seeking
                // on every change.
                musicManager.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Resets both progress tracks whenever the max changes, so a new duration never shows an old
     * position; updateProgress then fills in the real values.
     */
    private void setValueMaxProgress(int max) {
        sbMedia.setMax(max);
        sbMedia.setProgress(0);
        sbMedia.setSecondaryProgress(0);
    }

    private void updateInfo(SongInfo song) {
        // A null song shows a toast and leaves every view as it was.
        if (song == null) {
            Toast.makeText(this, getString(R.string.empty), Toast.LENGTH_SHORT).show();
            return;
        }
        initSongInfo(song);
        // The blurred background uses the normal cover, not the HD one used for the top cover.
        loadBitmapCover(song.getSongCover());
        try {
            NowPlayingInfoFragment frAudiobook = pagerAdapter.getInfoFragment();
            NowPlayingLyricFragment frSong = pagerAdapter.getLyricFragment();
            // Pager fragments may not exist or be attached yet, so each is updated only when
            // added; any failure here is only printed.
            if (frAudiobook != null && frAudiobook.isAdded()) {
                frAudiobook.updateSongInfo(song);
            }
            if (frSong != null && frSong.isAdded()) {
                frSong.updateSongInfo(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (songInfoAdapter != null) {
            songInfoAdapter.setSongInfoCurrent(song);
            // Moves the queue highlight to the player's current index.
            songInfoAdapter.refreshCurrentIndex(musicManager.getCurrPlayingIndex());
        }
    }

    private void updateTotalProgress(SongInfo song) {
        if (song == null) {
            return;
        }

        try {
            long duration = song.getDuration();
            // A duration of 0 on the song falls back to the player's duration. A negative value is
            // clamped to 0 only for online sources; for example, an online song with duration 0
            // and a player duration of -1 ends with a max of 0.
            if (duration == 0) {
                duration = musicManager.getDuration();
            }
            if (duration < 0 && isOnline) {
                duration = 0;
            }

            timeTotal.setText(TimeUtils.formatMusicTime(duration));

            if (checkPlaying()) {
                ivPlayOrPause.setSelected(true);
            } else {
                ivPlayOrPause.setSelected(false);
            }
            // The long duration is cast to int for the seek bar max, then progress is read once so
            // the bar does not sit at 0 until the next tick.
            setValueMaxProgress((int) duration);
            updateProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPlaying() {
        int state = musicManager.getStatus();
        // Player statuses 2 and 3 both count as playing for the play button and the timer.
        return state == 3 || state == 2;
    }

    /**
     * A failed load still passes the error drawable to blurArt, so the background is blurred from
     * the CD thumbnail instead of staying stale.
     */
    private void loadBitmapCover(String thumbnail) {
        GlideApp.with(this)
                .load(thumbnail)
                .placeholder(R.drawable.thumbnail_cd_small)
                .error(R.drawable.thumbnail_cd_small)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        blurArt(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        blurArt(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

    }

    /**
     * Blurs the drawable with radius 6 through ColorAppUtil; the work runs on the schedulers given
     * by RxUtil.applySingleSchedulers. A null input or a null blur result leaves the current
     * background unchanged.
     */
    private void blurArt(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        Single.create(new SingleOnSubscribe<Drawable>() {
            @Override
            public void subscribe(SingleEmitter<Drawable> emitter) {
                Drawable drawableBlur = ColorAppUtil.createBlurredImageFromBitmap(NowPlayingActivity.this, drawable, 6);
                if (drawableBlur != null) {
                    emitter.onSuccess(drawableBlur);
                } else {
                    emitter.onError(new NullPointerException("Null bitmap"));
                }
            }
        }).compose(RxUtil.applySingleSchedulers())
                .subscribe(new DisposableSingleObserver<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        // transit drawable
                        if (ivBlur.getDrawable() != null) {
                            TransitionDrawable drawable1 = new TransitionDrawable(
                                    new Drawable[]{ivBlur.getDrawable(), result});
                            ivBlur.setImageDrawable(drawable1);
                            drawable1.startTransition(200);
                        } else {
                            ivBlur.setImageDrawable(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Reports a tap as too soon when it comes within 100 ms of the last accepted one. Only
     * accepted taps update timeClick: taps at 1000, 1050 and 1120 ms give accepted, dropped (50 ms
     * gap) and accepted (120 ms after 1000).
     */
    private boolean timeCheckCancel() {
        long elapsedRealTime = System.currentTimeMillis();
        boolean tooSoon = elapsedRealTime - timeClick < 100;
        if (!tooSoon) {
            timeClick = elapsedRealTime;
        }
        return tooSoon;
    }

    @Override
    public void onMusicSwitch(SongInfo song) {
        // Only a non-null song is saved and kept; a null one still goes to updateInfo, which shows
        // the empty toast.
        if (song != null) {
            appPref.saveLastPlaySongId(song.getSongId());
            songInfo = song;
        }
        updateInfo(song);
    }

    @Override
    public void onPlayerStart() {
        // Clears the error latch so the next failure is reported again.
        isError = false;
        updateTotalProgress(musicManager.getCurrPlayingMusic());
        ivPlayOrPause.setSelected(true);
        // Progress ticks run only between a start and the next pause, error or onStop.
        mTimerTaskManager.scheduleSeekBarUpdate();
        updateAnimationCover();
    }

    @Override
    public void onPlayerPause() {
        ivPlayOrPause.setSelected(false);
        mTimerTaskManager.stopSeekBarUpdate();
        updateAnimationCover();
    }

    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onPlayCompletion() {
        // Resets the button, bar and elapsed label to the start; the progress timer is not stopped
        // here.
        ivPlayOrPause.setSelected(false);
        sbMedia.setProgress(0);
        timeStart.setText("00:00");
    }

    @Override
    public void onAsyncLoading(boolean flag) {

    }

    @Override
    public void onError(String errorMsg) {
        LogUtil.tunv("===>NowPlaying error: " + errorMsg);
        // Only the first error after a start is handled; later ones are logged and skipped until
        // onPlayerStart clears isError.
        if (isError) {
            return;
        }
        isError = true;
        ivPlayOrPause.setSelected(false);
        mTimerTaskManager.stopSeekBarUpdate();
        updateAnimationCover();
        // For an online source with no connection, the cover animation is also stopped and a
        // no-internet toast is shown.
        if (isOnline && !Utils.isConnected(this)) {
            NowPlayingInfoFragment infoFragment = pagerAdapter.getInfoFragment();
            if (infoFragment != null) {
                infoFragment.stopAnimCover();
            }
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initViewRecommend() {
        // The callback keeps the arrow icon, isExpanded and the pager's visibility in step with
        // sheet changes made by dragging. Changes made in code are mirrored separately by
        // changStateViewRecommend.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isExpanded = true;
                    viewStateRecommend(false);
                    setBackgroundPager(false);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isExpanded = false;
                    viewStateRecommend(true);
                    setBackgroundPager(true);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING && isExpanded) {
                    setBackgroundPager(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * The pager is hidden while the sheet covers it. The sheet keeps its rounded top background
     * only when the pager shows behind it.
     */
    private void setBackgroundPager(boolean open) {
        if (viewNowpager != null) {
            viewNowpager.setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                bottomSheet.setBackgroundResource(R.drawable.bg_recommend_radius_top);
            } else {
                bottomSheet.setBackground(null);
            }
        }
    }

    /**
     * The arrow points up when the sheet is collapsed and down when it is expanded; each switch
     * also leaves list selection mode.
     */
    private void viewStateRecommend(boolean isUp) {
        if (ivStateRecommend != null) {
            ivStateRecommend.setImageResource(isUp ? R.drawable.ic_up : R.drawable.ic_down);
            songInfoAdapter.clearCheckList();
        }
    }

    private void changStateViewRecommend() {
        if (sheetBehavior == null) {
            return;
        }
        // Toggles the sheet and updates the flag and views at once instead of waiting for the
        // callback; on expand the list scrolls to the adapter's current position.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            isExpanded = true;
            viewStateRecommend(false);
            setBackgroundPager(false);
            try {
                recyclerPlayList.scrollToPosition(songInfoAdapter.getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            isExpanded = false;
            viewStateRecommend(true);
            setBackgroundPager(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Stops a recommendation request that is still running so its results never touch this
        // destroyed screen.
        if (recommendDisposable != null) {
            recommendDisposable.dispose();
        }
        super.onDestroy();
    }
}
