/*
 * Runs a full-screen driving-mode player screen. It shows the current song's title, artist and
 * rotating cover, play, pause, next and previous controls, a bottom-sheet playlist, and a seek bar
 * tied to the device music volume. onCreate picks a song from the intent or from the player. With
 * no song it asks the presenter for recommendations; otherwise it shows the song and loads the
 * player's play list. Player events are received between onStart and onStop, EventBus messages
 * between onCreate and onDestroy, and presenter results arrive through the DriveModeContract.View
 * callbacks. One click timestamp gates the transport buttons and the automatic start after
 * recommendations arrive.
 */
package com.solbenia.equalizer.bassbooster.music.drivemode;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.MainApplication;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.music.adapter.SongInfoAdapter;
import com.solbenia.equalizer.bassbooster.music.drivemode.presenter.DriveModeContract;
import com.solbenia.equalizer.bassbooster.music.drivemode.presenter.DriveModePresenter;
import com.solbenia.equalizer.bassbooster.music.online.search.SearchOnlineActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.utils.BaseUtil;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveModeActivity extends BaseActivity implements OnPlayerEventListener
                , DriveModeContract.View {
    @BindView(R.id.iv_cover_music)
    ImageView ivCoverMusic;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.tv_singer_name)
    TextView tvSingerName;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_blur_now_playing)
    ImageView ivBlur;
    @BindView(R.id.recycle_view_list_music)
    RecyclerView recyclerPlayList;
    @BindView(R.id.iv_close_play_list)
    ImageView ivClosePlaylist;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.view_now_pager)
    ViewGroup viewNowpager;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.sb_phone_volume)
    SeekBar sbPhoneVolume;
    @BindView(R.id.coordinator_now_playing)
    ViewGroup viewPlayingRoot;

    /**
     * Created in initViewRecommend; the null checks in onBackPressed and changStateViewRecommend
     * cover calls made before that.
     */
    private BottomSheetBehavior sheetBehavior;
    private SongInfoAdapter songInfoAdapter;
    /**
     * True when the current song's URL is an online source; it gates recommendation loading and
     * the no-internet toast in onError.
     */
    private boolean isOnline = false;
    /**
     * Mirrors the sheet state so the dragging case knows the drag began from the expanded sheet.
     */
    private boolean isExpanded = false;
    /**
     * Set by the first onError so later errors are ignored until onPlayerStart clears it.
     */
    private boolean isError = false;
    /**
     * Time of the last accepted click, shared by the play, next and previous clicks and by
     * onRecommendFromApiSuccess.
     */
    private long timeClick = 0L;

    private AppPreference appPref;
    private MusicManager musicManager;
    private AudioManager audioManager;

    /**
     * Both values are the stream volume times 100, e.g. a stream maximum of 15 gives maxMusic
     * 1500.
     */
    private int currentMusic;
    private int maxMusic;

    private ViewAnimator viewAnimator;
    private DriveModePresenter driveModePresenter;

    @OnClick(R.id.view_toolbar_back)
    void clickClose(){
        finish();
    }

    @OnClick(R.id.iv_close_play_list)
    void clickClosePlayList(){
        onBackPressed();
    }

    @OnClick(R.id.iv_play)
    void clickPlayOrPause() {
        // The play icon is not changed here; it follows the onPlayerStart and onPlayerPause
        // callbacks that the toggle triggers.
        if (timeCheckCancel()) return;
        musicManager.playOrPauseMusic();
    }

    @OnClick(R.id.iv_next)
    void clickNext(){
        if (timeCheckCancel()) return;
        musicManager.playNext();
    }

    @OnClick(R.id.iv_previous)
    void clickPrevious(){
        if (timeCheckCancel()) return;
        musicManager.playPre();
    }

    @OnClick(R.id.iv_playlist)
    void clickList(){
        changStateViewRecommend();
    }

    @OnClick(R.id.iv_search)
    void clickSearch(){
        // Opens search with an empty query plus flags marking the drive-mode and voice-search
        // entry; SearchOnlineActivity reads those extras.
        Intent iSearch = new Intent(this, SearchOnlineActivity.class);
        iSearch.putExtra("search", "");
        iSearch.putExtra("is_from_drive_mode", true);
        iSearch.putExtra("is_voice_search", true);
        startActivity(iSearch);
    }

    // Ignores clicks arriving within 100 ms of the last accepted one
    private boolean timeCheckCancel(){
        // Example: last accepted click at 1000 ms; a click at 1050 gives 50 < 100 and is dropped
        // without moving timeClick; a click at 1120 is accepted and timeClick becomes 1120. With
        // timeClick starting at 0 the first click always passes.
        boolean isCancel = (( System.currentTimeMillis() - timeClick) < 100);
        if(!isCancel){
            timeClick = System.currentTimeMillis();
        }

        return isCancel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int eventSetting = messageEvent.getEventSetting();
        // Only setting 5 is handled: it refreshes isOnline from the now-playing song and reloads
        // the list, which closes the screen if the player's list is empty.
        if (eventSetting == 5) {
            if(musicManager.getCurrPlayingMusic() != null) {
                isOnline = BaseUtil.isOnLineSource(musicManager.getCurrPlayingMusic().getSongUrl());
            }
            getPlayList();
        }
    }

    @Override
    protected Toolbar addToolbar(){
        // Sets only the title text and hands the base class no Toolbar.
        tvToolbarTitle.setText(getString(R.string.drive_mode_title));
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewGroup.MarginLayoutParams) viewPlayingRoot.getLayoutParams()).topMargin = Utils.getStatusBarHeight(this);
        appPref = AppPreference.get(this);
        musicManager = MusicManager.get();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        driveModePresenter = new DriveModePresenter(this, this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getDataIntent();
        initPhoneVolume();
    }

    private void getDataIntent(){
        Intent iData = getIntent();
        // A song passed in the intent wins; otherwise the player's current song is used, and if
        // both are null init takes the recommendation path.
        SongInfo currentSong = iData.getParcelableExtra("song_info");
        if(currentSong == null) {
            currentSong = musicManager.getCurrPlayingMusic();
        }
        init(currentSong);
        // The slide-in entry pairs with the slide-out exit in finish.
        overridePendingTransition(R.anim.slide_in_up, 0);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    private void init(SongInfo currentSong){
        // The adapter and sheet are set up first because getPlayList and the presenter callbacks
        // write into songInfoAdapter.
        initRecommendAdapter();
        initViewRecommend();
        if(currentSong == null){
            driveModePresenter.getSongRecommendFromApi();
        }else {
            // isOnline comes from the chosen song, while the header shows whatever the player
            // currently holds; updateInfo only toasts if that is null.
            isOnline = BaseUtil.isOnLineSource(currentSong.getSongUrl());
            setupMedia(musicManager.getCurrPlayingMusic());
            getPlayList();
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_drive_mode;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.IS_OPEN_MUSIC = true;
        // Player callbacks such as onMusicSwitch and onPlayerStart reach this screen only while it
        // is started.
        musicManager.addPlayerEventListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // As in NowPlayingActivity: the play history records again once this screen is gone.
        MainApplication.IS_OPEN_MUSIC = false;
        musicManager.removePlayerEventListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded playlist; a second back leaves the screen.
        if(sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            super.onBackPressed();
        }
    }

    private void setupMedia(SongInfo playing) {
        updateInfo(playing);
        // Statuses 2 and 3 both show the pause state on the button, but animCoverPlayOrPause
        // rotates the cover only for 3.
        if(checkPlaying()) {
            onPlayerStart();
        }else{
            onPlayerPause();
        }
    }

    private boolean checkPlaying(){
        int status = musicManager.getStatus();
        return status == 3
                || status == 2;
    }


    private void updateInfo(SongInfo playing) {
        // A null song shows a toast and leaves the previous labels and cover unchanged.
        if(playing == null){
            Toast.makeText(this, getString(R.string.empty), Toast.LENGTH_SHORT).show();
            return;
        }
        setSongInfo(playing);
        // The presenter blurs the standard cover and delivers it to onBlurSuccess.
        driveModePresenter.loadBitmapCover(playing.getSongCover());
    }



    private void setSongInfo(SongInfo playing){
        try{
            tvSongName.setText(playing.getSongName());
            tvSingerName.setText(playing.getArtist());

            // The HD cover is preferred and the standard cover is used when it is null or empty;
            // Glide shows the CD thumbnail while loading or on failure and decodes at 200x200.
            String coverUrl = playing.getSongHDCover();
            if(TextUtils.isEmpty(coverUrl)) coverUrl = playing.getSongCover();
            GlideApp.with(getApplicationContext())
                    .load(coverUrl)
                    .placeholder(R.drawable.thumbnail_cd_big)
                    .error(R.drawable.thumbnail_cd_big)
                    .override(200, 200)
                    .into(ivCoverMusic);
        }catch (Exception e){
            // Exceptions are printed and swallowed, so labels set before a failure stay on screen.
            e.printStackTrace();
        }
    }

    private void initViewRecommend(){
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Expanded hides the now-playing pager and drops the rounded background, and
                // collapsed restores both. Dragging from an expanded sheet shows the pager at once
                // so it is visible while the sheet moves. Settling and hidden states are ignored.
                switch (newState){
                    case BottomSheetBehavior.STATE_EXPANDED:
                        isExpanded = true;
                        setBackgroundPager(false);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isExpanded = false;
                        setBackgroundPager(true);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        if(isExpanded) setBackgroundPager(true);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initRecommendAdapter(){
        songInfoAdapter = new SongInfoAdapter(this);
        songInfoAdapter.setShowMenu(false);
        songInfoAdapter.setOnItemClickListener(new SongInfoAdapter.PlayListClickListener() {
            @Override
            public void onPlayListItemClick(SongInfo songInfo, boolean isMenuClick) {
                // Tapping the song whose URL matches the one now playing is ignored.
                if(musicManager.getCurrPlayingMusic() != null && songInfo.getSongUrl().equals(musicManager.getCurrPlayingMusic().getSongUrl())){
                    return;
                }
                // The id is saved before playback starts; onMusicSwitch saves it again when the
                // player reports the switch.
                appPref.saveLastPlaySongId(songInfo.getSongId());
                musicManager.playMusicByInfo(songInfo);
            }

            @Override
            public void onShowCheckPlaylist(boolean isShow) {

            }
        });

        // Items scale in with an overshoot over 500 ms on every bind, not only the first, because
        // setFirstOnly is false.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(songInfoAdapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.6f));
        recyclerPlayList.setAdapter(animationAdapter);
        recyclerPlayList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getPlayList(){
        List<SongInfo> songList = musicManager.getPlayList();
        // A null or empty player list closes the screen instead of showing an empty sheet.
        if(songList == null || songList.isEmpty()){
            finish();
        }else {
            songInfoAdapter.addDataAndClear(songList, true);
            loadRecommendMusic(songList);
        }
    }


    private void loadRecommendMusic(List<SongInfo> listCurrent) {
        // Recommendations are requested only for online sources with at most five songs, e.g. 3
        // online songs are sent to the presenter and 6 are not. The result replaces the play list
        // in onRecommendSuccess.
        if(!isOnline || listCurrent == null || listCurrent.size() > 5) return;

        driveModePresenter.loadRecommendMusic(listCurrent);
    }

    private void changStateViewRecommend(){
        if(sheetBehavior == null) return;

        // Toggles the sheet and sets isExpanded and the background directly, without waiting for
        // the state callback. On expand it scrolls to the playing index; any exception from that
        // lookup or scroll is swallowed.
        if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            isExpanded = true;
            setBackgroundPager(false);
            try {
                int positionCurrent = musicManager.getCurrPlayingIndex();
                recyclerPlayList.scrollToPosition(positionCurrent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            sheetBehavior.setState( BottomSheetBehavior.STATE_COLLAPSED);
            isExpanded = false;
            setBackgroundPager(true);
        }

    }

    private void setBackgroundPager(boolean isVisible){
        // Both the pager and the sheet background change only while viewNowpager is bound.
        if(viewNowpager != null) {
            viewNowpager.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if(isVisible){
                bottomSheet.setBackgroundResource(R.drawable.bg_recommend_radius_top);
            }else{
                bottomSheet.setBackground(null);
            }
        }
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // The id is saved only for a non-null song, but updateInfo still runs and toasts for null.
        if(songInfo != null){
            appPref.saveLastPlaySongId(songInfo.getSongId());
        }

        updateInfo(songInfo);
        // Marks the new song in the list and refreshes the row at the player's current index.
        if(songInfoAdapter != null){
            songInfoAdapter.setSongInfoCurrent(songInfo);
            songInfoAdapter.refreshCurrentIndex(musicManager.getCurrPlayingIndex());
        }
    }

    @Override
    public void onPlayerStart() {
        // Clears the error latch so the next onError is handled again.
        isError = false;
        ivPlay.setSelected(true);
        animCoverPlayOrPause();
    }

    public void animCoverPlayOrPause(){
        // Status 3 starts the rotation and any other status stops it, so under status 2 the button
        // shows playing while the cover stays still.
        if (MusicManager.get().getStatus() == 3) {
            rotateCover();
        }else{
            stopAnimCover();
        }
    }

    private void rotateCover(){
        // Any running animator is stopped first so only one rotates the cover. 3600 degrees over
        // 75000 ms is 10 turns at 48 degrees per second. The end angle is a multiple of 360, so
        // the endless linear restart shows no jump.
        stopAnimCover();
        viewAnimator = ViewAnimator
                .animate(ivCoverMusic)
                .rotation(3600f)
                .duration(75000)
                .interpolator(new LinearInterpolator())
                .repeatCount(-1)
                .repeatMode(ObjectAnimator.RESTART).start();
    }

    private void stopAnimCover(){
        // Does nothing when no rotation is running.
        if(viewAnimator != null) {
            viewAnimator.cancel();
            viewAnimator = null;
            ivCoverMusic.clearAnimation();
        }
    }

    @Override
    public void onPlayerPause() {
        ivPlay.setSelected(false);
        animCoverPlayOrPause();
    }

    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onPlayCompletion() {
        // Only the button is reset here; the cover animation is left as it is.
        ivPlay.setSelected(false);
    }


    @Override
    public void onError(String errorMsg) {
        // Only the first error of a run is handled; onPlayerStart resets the latch.
        if(isError){
            return;
        }

        isError = true;
        ivPlay.setSelected(false);
        animCoverPlayOrPause();
        // For an online source with no connection, the rotation is stopped and a no-internet toast
        // is shown.
        if (isOnline && !Utils.isConnected(this)) {
            stopAnimCover();
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        // Unregisters only when registered, matching the register in onCreate.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRecommendFromApiSuccess(List<SongInfo> songList) {
        // The first song of the list is shown, the whole list becomes the player's play list and
        // the adapter's content, and playback is toggled unless a click was accepted within the
        // last 100 ms. The list must be non-empty for get(0).
        setupMedia(songList.get(0));
        musicManager.setPlayList(songList);
        songInfoAdapter.addDataAndClear(songList, true);
        if(timeCheckCancel()) return;
        musicManager.playOrPauseMusic();
    }

    @Override
    public void onRecommendSuccess(List<SongInfo> songList) {
        // Replaces the play list and the adapter rows without changing the song shown in the
        // header.
        musicManager.setPlayList(songList);
        songInfoAdapter.addDataAndClear(songList, true);
    }

    @Override
    public void onBlurSuccess(Drawable blurDrawable) {
        // The first blur is set directly; later ones cross-fade from the old image over 200 ms.
        if(ivBlur.getDrawable() == null) {
            ivBlur.setImageDrawable(blurDrawable);
        }else {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new
                    Drawable[]{ivBlur.getDrawable(), blurDrawable});
            ivBlur.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(200);
        }
    }

    private void initPhoneVolume(){
        initCurrentStream();
        String stringCurrent = (currentMusic * 100 / maxMusic) + "%";
        // The seek bar uses the scaled range, e.g. 0 to 1500 for a stream maximum of 15.
        sbPhoneVolume.setMax(maxMusic);
        sbPhoneVolume.setProgress(currentMusic);
        // setProgress runs before the listener is attached, so the initial position does not write
        // the volume back.
        sbPhoneVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int current, boolean fromUser) {
                LogUtil.m("=== current music " + current);
                // Every change, whether from the user or from code, writes the volume.
                setCurrentMusic(current);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Volume is kept scaled by 100 for a smoother seek bar; a minimum of 3 steps is enforced
    private void initCurrentStream(){
        maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100;
        currentMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100;
        // Example: a stream volume of 1 reads as 100, is raised to 300, and the device volume is
        // set to 3.
        if(currentMusic < 300){
            currentMusic = 300;
            setCurrentMusic(currentMusic);
        }
    }

    private void setCurrentMusic(int current) {
        String stringCurrent = (current * 100 / maxMusic) + "%";
        // Integer division truncates, e.g. progress 1499 sets volume 14, so the device volume
        // changes only at each multiple of 100.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                current/100, AudioManager.FLAG_VIBRATE);
    }


    /**
     * Loading state from the presenter is not shown on this screen.
     */
    @Override
    public void onAsyncLoading(boolean isAsync) {

    }

}
