/*
 * Previews one song as a story page. The page shows the song's cover, name and artist, and plays
 * its audio through the shared StoriesMusicPlayer singleton. load registers the page as the
 * player's listener and prepares the song. When the player reports it is prepared, the page
 * signals success and calls show, which schedules a seek and attaches the volume booster to the
 * player's audio session. Story pause and resume pause or start the shared player and toggle the
 * see-more button; tapping that button hands the song to the main music manager.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.volume.SoundEffect;

import org.priverex.stories.StoriesView;

public class StoriesMediaView extends StoriesView<View> implements StoriesMusicListenner {
    private Activity activity;
    private ViewGroup layoutSeeMore;
    private TextView tvName;
    private TextView tvArtist;
    private SongInfo songInfo;
    private ImageView ivPhoto;

    /**
     * All media pages share this singleton, so each load re-registers the current page as listener
     * and replaces the song being played.
     */
    private StoriesMusicPlayer storiesMusicPlayer = StoriesMusicPlayer.getInstance();

    private Handler handler;
    private Runnable runnable;
    private SoundEffect soundEffect;

    /**
     * The views are inflated in the constructor, so they already exist when load and show use
     * them.
     */
    public StoriesMediaView(Activity activity, SoundEffect soundEffect, int storyDuration, SongInfo songInfo) {
        super(activity, storyDuration);
        this.activity = activity;
        this.songInfo = songInfo;
        this.soundEffect = soundEffect;
        initViews();
    }

    @Override
    protected void load() {
        loadData();
    }

    @Override
    protected void show() {
        seekToTimeMusic();
        try {
            // Uses the session of the player that was just prepared; if there is no player, the
            // exception is caught below.
            soundEffect.applyAudioSessionId(storiesMusicPlayer.getAudioSessionId());
            soundEffect.setEnableVolumeBooster(true);
            soundEffect.applyVolumeBoostValue(soundEffect.getVolumeBoostCurrentValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void destroy() {
        // Only the pending seek is cancelled; the shared player is not released here.
        try {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPauseMedia() {
        try {
            storiesMusicPlayer.pauseMusic();

            if (layoutSeeMore != null) {
                layoutSeeMore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResumeMedia() {
        // The app's main playback is paused first, so it does not play over the story audio.
        MusicManager manager = MusicManager.get();
        if (MusicManager.isPlaying()) {
            manager.pauseMusic();
        }

        try {
            storiesMusicPlayer.startMusic();

            if (layoutSeeMore != null) {
                layoutSeeMore.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicComplete() {

    }

    @Override
    public void onMusicPrepared() {
        // Called from the player's prepared callback, before playback starts.
        onLoadSuccess();
        show();
    }

    private void initViews() {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_stories, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ivPhoto = view.findViewById(R.id.iv_photo);
        layoutSeeMore = view.findViewById(R.id.layout_see_more);
        tvName = view.findViewById(R.id.tv_name);
        tvArtist = view.findViewById(R.id.tv_artist);

        // The lambda parameter shadows the view field; the click simply opens the full player.
        layoutSeeMore.setOnClickListener(view -> {
            openSeeMore();
        });
    }

    /**
     * Pauses the preview, starts the same song in the main player, opens the now-playing screen
     * and finishes the story activity.
     */
    private void openSeeMore() {
        AppLogEvent.getInstance().log("STORY_CLICK_SEE_MORE");
        storiesMusicPlayer.pauseMusic();
        MusicManager.get().playMusicByInfo(songInfo);
        NowPlayingActivity.openNowPlaying(activity, songInfo, true);
        activity.finish();
    }

    private void loadData() {
        // The listener is registered before prepare so that the prepared callback reaches this
        // page.
        storiesMusicPlayer.setListenner(this);
        storiesMusicPlayer.pauseMusic();

        try {
            onLoading();
            view.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.VISIBLE);

            GlideApp.with(activity)
                    .load(songInfo.getSongHDCover())
                    .error(R.drawable.ic_placeholder_story)
                    .placeholder(R.drawable.ic_placeholder_story)
                    .into(ivPhoto);

            tvName.setText(songInfo.getSongName());
            tvArtist.setText(songInfo.getArtist());
            // prepare releases any previous player and prepares this URL asynchronously;
            // onMusicPrepared follows when it is ready.
            storiesMusicPlayer.prepare(songInfo.getSongUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending seek and schedules a new one, so repeated show calls leave only one
     * pending seek.
     */
    private void seekToTimeMusic() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        if (handler != null) {
            handler = null;
        }

        if (runnable != null) {
            runnable = null;
        }

        handler = new Handler();
        // Seeks to 20000 ms, i.e. 20 seconds into the track, 100 ms after show, on the thread that
        // created the Handler.
        runnable = () -> storiesMusicPlayer.seekTo(20000);
        handler.postDelayed(runnable, 100);
    }
}
