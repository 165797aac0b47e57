/*
 * A single process-wide player built around one MediaPlayer, a private copy of the song queue and
 * a current index. Requests such as playMusicByIndex, playNext and playPre choose an index and go
 * through load, which resets the player, tells listeners about the switch and starts asynchronous
 * preparation. onPrepared then starts playback, and onCompletion picks the next index from repeat
 * mode, shuffle and autoPlayNext. Every status change goes through setStatus, which also posts or
 * removes the system notification. Content-uri playback and the notification need the context that
 * init stores.
 */
package com.platform.musiclibrary.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.cache.CacheConfig;
import com.platform.musiclibrary.notification.NotificationCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's player: one MediaPlayer for the whole process (so its audio session id stays), a
 * queue of songs with a current index, repeat mode (0 off, 1 all, 2 one) and shuffle. Listeners
 * hear every switch, start, pause, stop, completion and error.
 */
public class MusicManager {
    /**
     * Only PLAYING and PAUSED mean the MediaPlayer holds a prepared song; seekTo, getProgress and
     * getDuration test exactly those two.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_ASYNC_LOADING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_STOP = 6;

    public static final int PLAY_MODE_NONE = 0;
    public static final int PLAY_MODE_REPEAT_ALL = 1;
    public static final int PLAY_MODE_REPEAT_ONE = 2;

    private static final String CHANNEL_ID = "music_player";
    /**
     * A fixed id, so each update replaces the same notification instead of stacking new ones.
     */
    private static final int NOTIFICATION_ID = 1001;

    private static MusicManager instance;

    /**
     * This class never releases or replaces it, so getAudioSessionId reports one id for the life
     * of the singleton.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * The sleep timer posts here, so the timed pause runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can add or remove listeners while an event is being delivered
     * without breaking the loop.
     */
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /**
     * Goes through pauseMusic, so the timer does nothing when the player is not playing at that
     * moment.
     */
    private final Runnable sleepTask = this::pauseMusic;

    private Context context;
    private boolean autoPlayNext = true;
    private boolean openCacheWhenPlaying;
    private NotificationCreater notificationCreater;

    private List<SongInfo> playList = new ArrayList<>();
    private int currIndex;
    private SongInfo loadedSong;
    private int status = STATE_IDLE;
    private int playMode = PLAY_MODE_NONE;
    private boolean playRandom;
    /**
     * Milliseconds kept by seekTo while no song is prepared; onPrepared applies it once and resets
     * it to 0.
     */
    private int startPosition;
    /**
     * Last buffering percentage, 0 to 100, reported for the loaded song; load resets it to 0.
     */
    private int bufferedPercent;

    private MusicManager() {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        // Listeners get onAsyncLoading(false) only when the error ended a load, then the error
        // text. Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            boolean wasLoading = status == STATE_ASYNC_LOADING;
            setStatus(STATE_ERROR);
            if (wasLoading) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onAsyncLoading(false);
                }
            }
            for (OnPlayerEventListener listener : listeners) {
                listener.onError("MediaPlayer error " + what + ", " + extra);
            }
            return true;
        });
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still share one
     * MediaPlayer.
     */
    public static synchronized MusicManager get() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public static boolean isPlaying() {
        return get().status == STATE_PLAYING;
    }

    public static boolean isPaused() {
        return get().status == STATE_PAUSED;
    }

    /**
     * Package-private, so settings arrive through MusicLibrary.bindService. The partial wake lock
     * keeps the CPU running during playback with the screen off.
     */
    void init(Context context, boolean autoPlayNext, CacheConfig cacheConfig,
              NotificationCreater notificationCreater) {
        this.context = context;
        this.autoPlayNext = autoPlayNext;
        this.openCacheWhenPlaying = cacheConfig != null && cacheConfig.isOpenCacheWhenPlaying();
        this.notificationCreater = notificationCreater;
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void openCacheWhenPlaying(boolean open) {
        openCacheWhenPlaying = open;
    }

    /**
     * Null and already registered listeners are ignored, so registering twice does not double
     * every event.
     */
    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    // ---------------------------------------------------------------- queue

    /**
     * Replaces the queue. The song in the player keeps its place when the new queue holds it;
     * otherwise the index stays, or goes back to 0 when it is past the end.
     */
    public void setPlayList(List<SongInfo> songs) {
        // The list is copied, so later changes to the caller's list leave the queue alone.
        // Example: B is loaded at index 1 of [A,B,C]; a new queue [B,D] moves the index to 0. With
        // loaded X absent from [D], index 1 is past the end and becomes 0.
        playList = songs == null ? new ArrayList<>() : new ArrayList<>(songs);
        int loaded = indexOf(loadedSong);
        if (loaded >= 0) {
            currIndex = loaded;
        } else if (currIndex >= playList.size()) {
            currIndex = 0;
        }
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    /**
     * Moves the index without loading anything. An out-of-range value makes getCurrPlayingMusic
     * return null and makes playing by index do nothing.
     */
    public void setCurrMusic(int index) {
        currIndex = index;
    }

    public int getCurrPlayingIndex() {
        return currIndex;
    }

    public SongInfo getCurrPlayingMusic() {
        // Covers the empty queue too, where any index gives null.
        if (currIndex < 0 || currIndex >= playList.size()) {
            return null;
        }
        return playList.get(currIndex);
    }

    public void playMusic(List<SongInfo> songs, int index) {
        // The queue is replaced even when the index is out of range; in that case playback does
        // not start.
        playList = songs == null ? new ArrayList<>() : new ArrayList<>(songs);
        playMusicByIndex(index);
    }

    public void playMusicByIndex(int index) {
        // An out-of-range index leaves the index, status and player untouched.
        if (index < 0 || index >= playList.size()) {
            return;
        }
        currIndex = index;
        load(playList.get(index));
    }

    /**
     * Plays the queue's song with the same url, or adds the song at the end of the queue first.
     */
    public void playMusicByInfo(SongInfo song) {
        if (song == null) {
            return;
        }
        // Matches by url, so a different SongInfo object with the same url plays the existing
        // entry instead of being added again.
        int index = indexOf(song);
        if (index < 0) {
            playList.add(song);
            index = playList.size() - 1;
        }
        playMusicByIndex(index);
    }

    public void playOrPauseMusic() {
        // Playing pauses. Paused on the same song resumes. Idle, stopped, error, or paused after
        // another song was selected loads the current index from the start. A press while loading
        // is ignored.
        if (status == STATE_PLAYING) {
            pauseMusic();
        } else if (status == STATE_PAUSED && isSameSong(loadedSong, getCurrPlayingMusic())) {
            player.start();
            setStatus(STATE_PLAYING);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        } else if (status != STATE_ASYNC_LOADING) {
            playMusicByIndex(currIndex);
        }
    }

    public void pauseMusic() {
        // In any other status this returns, so listeners never get a pause that no start came
        // before.
        if (status != STATE_PLAYING) {
            return;
        }
        player.pause();
        setStatus(STATE_PAUSED);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    public void playNext() {
        // -1 means the end of the queue with repeat off; the current song then keeps its status.
        int next = nextIndex(false);
        if (next >= 0) {
            playMusicByIndex(next);
        }
    }

    /**
     * The song before the current one: at the first song it goes to the last with repeat all, and
     * starts the first again otherwise. Shuffle picks a random song.
     */
    public void playPre() {
        if (playList.isEmpty()) {
            return;
        }
        int pre;
        if (playRandom) {
            pre = randomIndex();
        } else if (currIndex > 0) {
            pre = currIndex - 1;
        } else {
            // Example with 5 songs at index 0: repeat all gives 4, while off or repeat one gives 0
            // and reloads the first song.
            pre = playMode == PLAY_MODE_REPEAT_ALL ? playList.size() - 1 : 0;
        }
        playMusicByIndex(pre);
    }

    /**
     * The next song, or -1 to stop: at the last song it wraps only with repeat all (or repeat one
     * when asked by hand); repeat one replays the song when it completes by itself.
     */
    private int nextIndex(boolean completed) {
        if (playList.isEmpty()) {
            return -1;
        }
        // Only a natural completion repeats the song; a manual next under repeat one moves on like
        // repeat all.
        if (completed && playMode == PLAY_MODE_REPEAT_ONE) {
            return currIndex;
        }
        if (playRandom) {
            return randomIndex();
        }
        // Example with 3 songs at index 2: repeat off returns -1; repeat all, or a manual next
        // under repeat one, returns 0.
        if (currIndex + 1 < playList.size()) {
            return currIndex + 1;
        }
        return playMode == PLAY_MODE_NONE ? -1 : 0;
    }

    private int randomIndex() {
        // A one-song queue returns 0 directly; otherwise the loop below could never find an index
        // different from currIndex.
        if (playList.size() == 1) {
            return 0;
        }
        int index;
        // Draws again until the index differs from the current one, so with two or more songs
        // shuffle never picks the same song twice in a row.
        do {
            index = random.nextInt(playList.size());
        } while (index == currIndex);
        return index;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean getPlayRandom() {
        return playRandom;
    }

    public void setPlayRandom(boolean playRandom) {
        this.playRandom = playRandom;
    }

    // ---------------------------------------------------------------- player

    public int getStatus() {
        return status;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /**
     * Before the song is prepared the position is kept and used when it starts.
     */
    public void seekTo(int position) {
        // Only a prepared player can seek. Otherwise the position is kept for the next song that
        // gets prepared.
        if (status == STATE_PLAYING || status == STATE_PAUSED) {
            player.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public long getProgress() {
        if (status == STATE_PLAYING || status == STATE_PAUSED) {
            // Outside PLAYING and PAUSED the MediaPlayer is not asked, and 0 is reported.
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Milliseconds of the prepared song, -1 while none is prepared.
     */
    public long getDuration() {
        if (status == STATE_PLAYING || status == STATE_PAUSED) {
            return player.getDuration();
        }
        return -1;
    }

    public long getBufferedPosition() {
        long duration = getDuration();
        // No prepared song, or a duration of 0, reports nothing buffered.
        if (duration <= 0 || loadedSong == null) {
            return 0;
        }
        // Local files count as fully buffered. Online songs scale the duration by the last
        // percentage: 200000 ms at 35% gives 70000.
        if (!com.platform.musiclibrary.utils.BaseUtil.isOnLineSource(loadedSong.getSongUrl())) {
            return duration;
        }
        return duration * bufferedPercent / 100;
    }

    /**
     * Pauses the song after the given milliseconds; a negative time cancels the sleep timer.
     */
    public void pausePlayInMillis(long time) {
        // Removing first means a new call replaces the earlier timer instead of adding a second
        // one. A time of 0 pauses on the next main-loop pass.
        handler.removeCallbacks(sleepTask);
        if (time >= 0) {
            handler.postDelayed(sleepTask, time);
        }
    }

    private void load(SongInfo song) {
        // The new song is stored before setStatus, so the notification posted for the loading
        // state already shows it.
        loadedSong = song;
        bufferedPercent = 0;
        // reset returns the MediaPlayer to its idle state from any state, which is required before
        // a new data source can be set.
        player.reset();
        setStatus(STATE_ASYNC_LOADING);
        for (OnPlayerEventListener listener : listeners) {
            listener.onMusicSwitch(song);
        }
        for (OnPlayerEventListener listener : listeners) {
            listener.onAsyncLoading(true);
        }
        try {
            String url = song.getSongUrl();
            // Content uris need the Context overload. Paths and http urls use the string overload,
            // and so does a content uri before init has stored a context.
            if (url != null && url.startsWith("content://") && context != null) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(url);
            }
            // Returns at once; onPrepared or the error listener continues the load later.
            player.prepareAsync();
        } catch (Exception e) {
            // A failure while setting the source or preparing ends the load here: status ERROR,
            // loading off, then the message. String.valueOf turns a null message into the text
            // "null".
            setStatus(STATE_ERROR);
            for (OnPlayerEventListener listener : listeners) {
                listener.onAsyncLoading(false);
            }
            for (OnPlayerEventListener listener : listeners) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    private void onPrepared() {
        for (OnPlayerEventListener listener : listeners) {
            listener.onAsyncLoading(false);
        }
        // A position saved by seekTo before preparation is applied once; resetting it makes the
        // next song start at the beginning.
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        startPosition = 0;
        player.start();
        setStatus(STATE_PLAYING);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    private void onCompletion() {
        // Completion is reported before the next song is chosen, so listeners still see the
        // finished song as current.
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayCompletion();
        }
        // With autoPlayNext false every completion stops the player.
        int next = autoPlayNext ? nextIndex(true) : -1;
        // Repeat one replays the prepared MediaPlayer from 0 without reloading, so listeners get a
        // start but no switch or loading events.
        if (next == currIndex && playMode == PLAY_MODE_REPEAT_ONE) {
            player.seekTo(0);
            player.start();
            setStatus(STATE_PLAYING);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        } else if (next >= 0) {
            playMusicByIndex(next);
        } else {
            setStatus(STATE_STOP);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStop();
            }
        }
    }

    /**
     * The only place status changes, so the notification always follows the status.
     */
    private void setStatus(int status) {
        this.status = status;
        updateNotification();
    }

    private int indexOf(SongInfo song) {
        for (int i = 0; i < playList.size(); i++) {
            if (isSameSong(playList.get(i), song)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSameSong(SongInfo a, SongInfo b) {
        // A song with a null url never matches, not even an identical object, so playMusicByInfo
        // always appends such a song.
        return a != null && b != null && a.getSongUrl() != null && a.getSongUrl().equals(b.getSongUrl());
    }

    /**
     * The player's notification (song, artist, cover icon; a tap opens the target screen) while a
     * song is loading, playing or paused; it goes away when the player stops or fails.
     */
    private void updateNotification() {
        // Nothing is posted before init, without a creator, or when the creator turns system
        // notifications off.
        if (context == null || notificationCreater == null
                || !notificationCreater.isCreateSystemNotification()) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The notification is removed in the idle, stopped and error states, and when no song has
        // been loaded.
        if (loadedSong == null || status == STATE_STOP || status == STATE_ERROR || status == STATE_IDLE) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification needs a channel; creating the same channel id
            // again does not add a second channel.
            NotificationManager system = context.getSystemService(NotificationManager.class);
            system.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music player",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent();
        // The target is a class name resolved inside the app's own package.
        intent.setClassName(context, notificationCreater.getTargetClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across every update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing only while playing, so a paused notification can be swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationCreater.getIdDrawCoverNoti())
                .setContentTitle(loadedSong.getSongName())
                .setContentText(loadedSong.getArtist())
                .setContentIntent(pendingIntent)
                .setOngoing(status == STATE_PLAYING)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // A SecurityException from posting is printed and swallowed, so the status change that
        // triggered the update still completes.
        try {
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
