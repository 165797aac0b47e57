/*
 * Drives a bottom bar of playback controls over an inflated view: ButterKnife fills the widget
 * fields and routes the three button clicks, then the constructor takes the shared MusicManager,
 * sets a timer that calls updateProgress, and loads the stored playlist history when nothing is
 * playing or paused. Player events refresh the title, artist, cover, play/pause selected state and
 * progress bar through update, which also stores the current song and the duration used as the
 * progress denominator. The host must call onStart and onStop to register and remove the listener,
 * onPause to stop the timer, and updateBottomView to resync the bar.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.manager.TimerTaskManager;
import com.platform.musiclibrary.utils.BaseUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Events arrive only between onStart and onStop, because that is the only time this object is
 * registered with the manager.
 */
public class ViewBottomMusicControl implements OnPlayerEventListener {

    private final View view;
    private final Context context;
    private MusicManager musicManager;
    private TimerTaskManager mTimerTaskManager;
    private SongInfo songInfo;

    @BindView(R.id.bt_music_play_pause)
    ImageButton ivPlayOrPause;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_artist)
    TextView tvArtist;
    @BindView(R.id.iv_music_avatar)
    ImageView ivMusicAvatar;
    @BindView(R.id.progress_bar_music)
    ProgressBar progressBar;

    /**
     * Starts at 0, so the first click is always accepted: the current time is far more than 100
     * past it.
     */
    private long timeClick = 0;
    private long timeSongCurrent = 0;
    /**
     * Set only in updateBottomView, from the URL of the song held at that moment; onError reads it
     * to decide whether to show the no-internet toast.
     */
    private boolean isOnline = false;
    /**
     * Makes onError act once per run of errors; onPlayerStart clears it.
     */
    private boolean isError = false;

    public ViewBottomMusicControl(View view, Context context) {
        this.context = context;
        this.view = view;
        // Binding must come before the other steps, because loadLastPlaylist can reach update,
        // which writes to the bound widgets.
        ButterKnife.bind(this, view);
        initConfigs();
        loadLastPlaylist();
    }

    @OnClick({R.id.bt_music_previous, R.id.bt_music_play_pause, R.id.bt_music_next})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_music_next:
                // Each button shares the same 100 ms gate, so a fast tap on a different button is
                // dropped too.
                if (timeCheckCancel()) return;
                musicManager.playNext();
                break;
            case R.id.bt_music_play_pause:
                if (timeCheckCancel()) return;
                musicManager.playOrPauseMusic();
                break;
            case R.id.bt_music_previous:
                if (timeCheckCancel()) return;
                musicManager.playPre();
                break;
        }
    }

    private void loadLastPlaylist() {
        // Only when the player is idle, so a session already under way is not replaced by the
        // stored history.
        if (!MusicManager.isPlaying() && !MusicManager.isPaused()) {
            MusicSQLite.getInstance(context).getPlaylistHistory()
                    .compose(RxUtil.applySingleSchedulers())
                    .subscribe(new SingleObserver<List<SongInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<SongInfo> songInfos) {
                            // An empty history leaves the bar as it was and the playlist
                            // untouched.
                            if (songInfos.isEmpty())
                                return;
                            // Index and position go back to 0 before the list is handed over; the
                            // bar then shows whatever getCurrPlayingMusic reports.
                            musicManager.setCurrMusic(0);
                            musicManager.seekTo(0);
                            musicManager.setPlayList(songInfos);
                            view.setVisibility(View.VISIBLE);
                            update(musicManager.getCurrPlayingMusic());
                        }

                        // A failed history read is dropped silently and the bar keeps its current
                        // visibility.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    public void startMusicNowPlayer() {
        // Passes the song from the last update, which may be null if nothing has been shown yet.
        NowPlayingActivity.openNowPlaying(context, songInfo, true, false);
    }

    private void initConfigs() {
        musicManager = MusicManager.get();
        mTimerTaskManager = new TimerTaskManager();
        // The timer only runs between scheduleSeekBarUpdate and stopSeekBarUpdate calls made by
        // the event handlers below.
        mTimerTaskManager.setUpdateProgressTask(this::updateProgress);
    }

    private boolean checkMusicOnlineConnected() {
        if (isOnline) {
            if (Utils.isConnected(context)) {
                return true;
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    // Ignores clicks that come within 100 ms of the last accepted one
    private boolean timeCheckCancel() {
        // A rejected click does not move timeClick: with clicks at 1000, 1050 and 1120, the second
        // is dropped (50 < 100) and the third is accepted (120 ≥ 100).
        boolean isCancel = (System.currentTimeMillis() - timeClick) < 100;
        if (!isCancel) timeClick = System.currentTimeMillis();
        return isCancel;
    }


    public void updateBottomView() {
        if (musicManager == null)
            return;
        // isOnline is worked out from the song held before this call, since update below replaces
        // songInfo.
        if (songInfo != null)
            isOnline = BaseUtil.isOnLineSource(songInfo.getSongUrl());
        update(musicManager.getCurrPlayingMusic());
        // Status 3 or 4 shows the bar and restarts the timer; any other status only clears the
        // play/pause selected state.
        if ((musicManager.getStatus() == 3) || (musicManager.getStatus() == 4)) {
            view.setVisibility(View.VISIBLE);
            mTimerTaskManager.scheduleSeekBarUpdate();
        } else {
            ivPlayOrPause.setSelected(false);
        }
    }

    public void onPause() {
        mTimerTaskManager.stopSeekBarUpdate();
    }

    public void onStart() {
        musicManager.addPlayerEventListener(this);
    }

    public void onStop() {
        musicManager.removePlayerEventListener(this);
    }

    private void update(SongInfo songInfo) {
        this.songInfo = songInfo;
        if (songInfo != null) {
            long duration = this.songInfo.getDuration();
            // A duration of 0 on the song falls back to the manager's value, and a negative result
            // is clamped to 0, which keeps updateProgress at 0.
            if (duration == 0)
                duration = musicManager.getDuration();
            timeSongCurrent = duration < 0 ? 0 : duration;
            tvMusicName.setText(songInfo.getSongName());
            tvMusicName.setSelected(true);
            tvArtist.setText(songInfo.getArtist());
            // The button is selected while playing or in status 2, and unselected otherwise.
            if (MusicManager.isPlaying() || (musicManager.getStatus() == 2))
                ivPlayOrPause.setSelected(true);
            else
                ivPlayOrPause.setSelected(false);

            String url = songInfo.getSongCover();
            // An empty or null cover URL goes straight to the default thumbnail without calling
            // Glide.
            if (!TextUtils.isEmpty(url))
                GlideApp.with(context).load(url).centerCrop()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                        .placeholder(R.drawable.thumbnail_cd_small)
                        .error(R.drawable.thumbnail_cd_small)
                        .override(200, 200)
                        .into(ivMusicAvatar);
            else
                ivMusicAvatar.setImageResource(R.drawable.thumbnail_cd_small);
            updateProgress();

        }
    }

    private void updateProgress() {
        long progress = musicManager.getProgress();
        int curPos = 0;
        try {
            // Skipping a zero duration avoids division by zero; for example, progress 45000 over
            // timeSongCurrent 180000 gives 4500000 / 180000 = 25.
            if (timeSongCurrent > 0) {
                curPos = (int) ((progress * 100) / timeSongCurrent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar.setProgress(curPos);

    }

    @Override
    public void onMusicSwitch(SongInfo music) {
        // Clears the button and bar first; update then selects the button again if the player is
        // already playing.
        ivPlayOrPause.setSelected(false);
        progressBar.setProgress(0);
        update(music);
    }


    @Override
    public void onPlayerStart() {
        // Playback can start while the bar is still hidden, so it is shown here.
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        isError = false;
        ivPlayOrPause.setSelected(true);
        progressBar.setProgress(0);
        update(musicManager.getCurrPlayingMusic());
        mTimerTaskManager.scheduleSeekBarUpdate();
    }

    @Override
    public void onPlayerPause() {
        ivPlayOrPause.setSelected(false);
        mTimerTaskManager.stopSeekBarUpdate();
    }

    @Override
    public void onPlayCompletion() {
        ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onPlayerStop() {
        progressBar.setProgress(0);
        mTimerTaskManager.stopSeekBarUpdate();
    }

    @Override
    public void onError(String errorMsg) {
        if (isError)
            return;
        isError = true;
        ivPlayOrPause.setSelected(false);
        // The toast appears only for an online source while the device has no connection.
        if (isOnline && !Utils.isConnected(context))
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {
    }

}
