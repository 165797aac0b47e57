/*
 * Plays recommended songs as full-screen stories and lets vertical swipes change the volume boost
 * or the phone volume. onCreate sets up the sound effect, the volume controller and the swipe
 * scale, then builds one story per song from the shared RecommendList and starts at the position
 * sent by the adapter. Non-subscribers get ad stories inserted between songs. Swipes are converted
 * into value steps by the height-based offsets, clamped to the valid range, applied and briefly
 * shown as a percentage. onDestroy releases the story view and the shared music player.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.views.StoryBoostGuideView;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import io.volume.SoundEffect;

import java.util.LinkedList;
import java.util.List;

import org.priverex.stories.InstaStoriesProgressView;
import org.priverex.stories.StoriesView;

public class StoriesActivity extends BaseActivity implements InstaStoriesProgressView.StoriesListener,
        InstaStoriesProgressView.OnStoryViewSwipeListener {

    @BindView(R.id.view_story)
    InstaStoriesProgressView instaStoriesProgressView;
    @BindView(R.id.view_guide)
    StoryBoostGuideView viewStoryBoostGuide;
    /**
     * Number of song stories before the first ad; each later gap grows by one.
     */
    private final int STORY_ADS_OFFSET = 2;
    private static final String TAG = "VOLUME_STORY";
    private int maxVolumeBoost;
    private int currentVolumeBoost;
    private int maxPhoneVolume;
    private int currentPhoneVolume;
    /**
     * Value units per dp of swipe, so a swipe across the full screen height covers the whole
     * range.
     */
    private double boostValueOffset;
    private double phoneVolumeValueOffset;
    private int position;
    @BindView(R.id.tv_volume_percent)
    TextView tvVolumeValue;
    private VolumeController volumeController;
    private SoundEffect soundEffect;
    private AppPreference appPref;
    private int viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before getDataIntent, because addItemToStory uses soundEffect, appPref and
        // the story view listeners set up here.
        init();
        AppLogEvent.getInstance().log("STORY_OPEN");
        getDataIntent();
    }

    private void init() {
        volumeController = new VolumeController(this);
        appPref = AppPreference.get(this);

        instaStoriesProgressView.setReloadStoryState(InstaStoriesProgressView.ReloadStoryState.NOT_PRELOADED_STORY);
        instaStoriesProgressView.setStoriesListener(this);
        instaStoriesProgressView.setOnStoryViewSwipeListener(this);
        soundEffect = SoundEffect.get(this, 0);
        maxVolumeBoost = soundEffect.getVolumeBoostMaxValue();
        currentVolumeBoost = soundEffect.getVolumeBoostCurrentValue();

        maxPhoneVolume = volumeController.getMaxVolume();
        currentPhoneVolume = volumeController.getCurrentVolume();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowsManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowsManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Screen height in dp; a full-height swipe spans the whole value range
        viewHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        // Example: a maximum boost of 1000 on an 800 dp screen gives 1.25 units per unit of
        // deltaY.
        boostValueOffset = (double) maxVolumeBoost / viewHeight;
        phoneVolumeValueOffset = (double) maxPhoneVolume / viewHeight;


        // After the guide animation ends it is hidden, and the preference records that it has been
        // shown so addItemToStory skips it later.
        viewStoryBoostGuide.setOnAnimationListener(new StoryBoostGuideView.OnAnimationListener() {
            @Override
            public void onAnimationEnd() {
                viewStoryBoostGuide.setVisibility(View.GONE);
                appPref.setShowStoryGuide(true);
            }

            @Override
            public void onAnimationStart() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        instaStoriesProgressView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        instaStoriesProgressView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the story view and the music player before the superclass teardown.
        instaStoriesProgressView.destroy();
        StoriesMusicPlayer.getInstance().releaseMusic();
        super.onDestroy();
    }

    private void showBoostValue(int val) {
        // Integer percent of the maximum; for example, 500 out of 1000 shows 50.
        int value = val * 100 / maxVolumeBoost;
        tvVolumeValue.setText(getString(R.string.story_view_boost_volume, value));
        tvVolumeValue.setVisibility(View.VISIBLE);
        // Hides the label again after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvVolumeValue.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showPhoneVolumeValue(int val) {
        int value = val * 100 / maxPhoneVolume;
        tvVolumeValue.setText(getString(R.string.story_view_phone_volume, value));
        tvVolumeValue.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvVolumeValue.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onNextStory() {
        StoriesMusicPlayer.getInstance().pauseMusic();
    }

    @Override
    public void onPreviousStory() {
        StoriesMusicPlayer.getInstance().pauseMusic();
    }

    @Override
    public void onComplete() {
        // Removes the full-screen flag that addItemToStory set, before closing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_stories;
    }

    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        // Defaults to the first story when no position is passed.
        position = intent.getIntExtra("position", 0);
        addItemToStory(position);
    }

    private void addItemToStory(int position) {
        List<SongInfo> songInfos = RecommendList.songInfos;
        // With no songs there is nothing to show, so the activity closes at once.
        if (songInfos == null || songInfos.size() == 0) {
            finish();
            return;
        }
        // The playlist is replaced only when nothing is playing or paused, so current playback is
        // not interrupted.
        if (!MusicManager.isPlaying() && !MusicManager.isPaused()) {
            MusicManager manager = MusicManager.get();
            manager.setCurrMusic(0);
            manager.seekTo(0);
            manager.setPlayList(songInfos);
        }

        List<StoriesView> views = new LinkedList<>();
        for (int i = 0; i < songInfos.size(); i++) {
            SongInfo songInfo = songInfos.get(i);
            // One song story per song, in list order; 30000 is passed to each song story and 5000
            // to each ad story below.
            views.add(new StoriesMediaView(this, soundEffect, 30000, songInfo));
        }

        // Ad stories are inserted between song stories for non-subscribers
        List<Integer> listSpecifyStory = new LinkedList<>();
        // Story indices that receive an ad are collected and passed to the story view.
        if (!appPref.isSubscribed()) {
            int offSet = STORY_ADS_OFFSET;
            int totalStory = views.size();
            // When exactly two stories are left after the start position, the loop below would
            // reach no ad slot, so one ad is appended at the end instead: 10 songs starting at 8
            // get an ad at index 10.
            if (totalStory - this.position == STORY_ADS_OFFSET) {
                listSpecifyStory.add(totalStory);
                views.add(new StoriesAdsView(this, 5000));
            } else {
                int count = 0;
                // Counting starts at the start position, so ads only follow it. Example: 10 songs
                // from 0 get ads at indices 2, 6 and 11, with 2, 3 and then 4 songs before them.
                for (int i = position; i < totalStory; i++) {
                    if (count == offSet) {
                        listSpecifyStory.add(i);
                        // Inserting shifts the later songs right, so totalStory grows to keep the
                        // loop reaching the last song.
                        views.add(i, new StoriesAdsView(this, 5000));
                        offSet += 1;
                        totalStory += 1;
                        count = 0;
                    } else count++;
                }
            }
            instaStoriesProgressView.setPreloadSpecifyStory(listSpecifyStory);
        }


        instaStoriesProgressView.setStoriesViews(views);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instaStoriesProgressView.setVisibility(View.VISIBLE);
        // The list must be set before showing starts at the requested position.
        instaStoriesProgressView.startShow(position);

        if (!appPref.isShowedStoryGuide()) {
            viewStoryBoostGuide.setVisibility(View.VISIBLE);
            viewStoryBoostGuide.startAnimation();
        }
    }

    @Override
    public void onSwipeLeft(double deltaX) {

    }

    @Override
    public void onSwipeRight(double deltaX) {

    }

    @Override
    public void onSwipeUp(double deltaY, int position) {
        Log.i(TAG, "------Swipe Up");
        // A position of 1 selects the volume boost, and any other value the phone volume.
        if (position == 1) {
            increaseBoostVolume(deltaY);
        } else {
            increasePhoneVolume(deltaY);
        }
    }

    @Override
    public void onSwipeDown(double deltaY, int position) {
        Log.i(TAG, "------Swipe Down");
        if (position == 1) {
            decreaseBoostVolume(deltaY);
        } else {
            decreasePhoneVolume(deltaY);
        }
    }

    @Override
    public void onStoryPause() {

    }

    @Override
    public void onStoryResume() {

    }

    private void decreaseBoostVolume(double deltaY) {
        // Already at the minimum: the value is clamped and nothing is applied or shown.
        if (currentVolumeBoost <= 0) {
            currentVolumeBoost = 0;
            Log.i(TAG, "Min Volume Boost");
            return;
        }
        double boostValue = Math.abs(boostValueOffset * deltaY);
        // The step is truncated to an int before subtracting, and a result at or below zero
        // becomes 0.
        currentVolumeBoost = currentVolumeBoost - (int) boostValue > 0 ? currentVolumeBoost - (int) boostValue : 0;
        Log.i(TAG, "Swipe down Current Value : " + currentVolumeBoost);
        showBoostValue(currentVolumeBoost);
        soundEffect.applyVolumeBoostValue(currentVolumeBoost);
    }

    private void increaseBoostVolume(double deltaY) {
        if (currentVolumeBoost >= maxVolumeBoost) {
            currentVolumeBoost = maxVolumeBoost;
            Log.i(TAG, "Max Volume Boost");
            return;
        }
        double boostValue = Math.abs(boostValueOffset * deltaY);
        Log.i(TAG, "BoostValue: " + boostValue);
        // Clamped to maxVolumeBoost: at 1.25 units per unit, a deltaY of 40 adds 50.
        currentVolumeBoost = currentVolumeBoost + (int) boostValue <= maxVolumeBoost ? currentVolumeBoost + (int) boostValue : maxVolumeBoost;
        Log.i(TAG, "Swipe up Current Value: " + currentVolumeBoost);
        showBoostValue(currentVolumeBoost);
        soundEffect.applyVolumeBoostValue(currentVolumeBoost);
    }

    private void increasePhoneVolume(double deltaY) {
        if (currentPhoneVolume >= maxPhoneVolume) {
            currentPhoneVolume = maxPhoneVolume;
            Log.i(TAG, "Max Volume Boost");
            return;
        }
        double boostValue = Math.abs(phoneVolumeValueOffset * deltaY);
        Log.i(TAG, "BoostValue: " + boostValue);
        // Truncation matters here: with a maximum of 15 on a 750 dp screen, a deltaY of 40 gives
        // 0.8, which truncates to 0 and leaves the volume unchanged.
        currentPhoneVolume = currentPhoneVolume + (int) boostValue <= maxPhoneVolume ? currentPhoneVolume + (int) boostValue : maxPhoneVolume;
        Log.i(TAG, "Swipe up Current Value: " + currentPhoneVolume);
        showPhoneVolumeValue(currentPhoneVolume);
        volumeController.setVolume(currentPhoneVolume);
    }

    private void decreasePhoneVolume(double deltaY) {
        if (currentPhoneVolume <= 0) {
            currentPhoneVolume = 0;
            Log.i(TAG, "Min Volume Boost");
            return;
        }
        double boostValue = Math.abs(phoneVolumeValueOffset * deltaY);
        // As with the boost, the step is truncated and the result floors at 0 before being
        // applied.
        currentPhoneVolume = currentPhoneVolume - (int) boostValue > 0 ? currentPhoneVolume - (int) boostValue : 0;
        Log.i(TAG, "Swipe down Current Value : " + currentPhoneVolume);
        showPhoneVolumeValue(currentPhoneVolume);
        volumeController.setVolume(currentPhoneVolume);

    }
}
