/*
 * Plays a bundled sample sound in a loop through one shared MediaPlayer, and reports which audio
 * session an effect should attach to. init must run before getInstance, which otherwise throws
 * NullPointerException. The first startDefaultMusic call starts playback and notifies the
 * listener. Later calls toggle between pause and resume and keep the position. releaseMedia frees
 * the player and resets that first-call state, so the next start recreates the player.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbenia.equalizer.bassbooster.R;
import com.platform.musiclibrary.manager.MusicManager;

public class AudioDefaultController {

    public interface MusicPlayerListener {
        void onStartPlayDefault();
    }

    /**
     * Created once by init; later init calls keep the first instance and its Context.
     */
    private static AudioDefaultController instance;
    private MediaPlayer mediaPlayer;
    /**
     * True after the first start since creation or since the last release; it decides whether
     * startDefaultMusic starts fresh or toggles.
     */
    private boolean isResumeMusic = false;
    /**
     * Playback offset in milliseconds, saved on pause and sought back to on resume.
     */
    private int currentPosition;
    private MusicPlayerListener listener;
    private Context context;

    private AudioDefaultController(Context context) {
        try {
            this.context = context;
            // If creation fails, the exception is printed and mediaPlayer stays null;
            // startDefaultMusic tries to create it again.
            mediaPlayer = MediaPlayer.create(context, R.raw.sound_default_trap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AudioDefaultController.class) {
                if (instance == null) {
                    instance = new AudioDefaultController(context);
                }
            }
        }
    }

    public static AudioDefaultController getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("instance audio default null please call init()");
    }


    private static int getAudioSessionIdDefault() {
        if (AudioDefaultController.getInstance()!=null && AudioDefaultController.getInstance().mediaPlayer!=null){
            return AudioDefaultController.getInstance().mediaPlayer.getAudioSessionId();
        }
        return 0;
    }


    public static boolean isPlaying() {
        if (AudioDefaultController.getInstance()!=null && AudioDefaultController.getInstance().mediaPlayer!=null){
            return AudioDefaultController.getInstance().mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Prefers the sample sound's session while it plays. Otherwise it uses the music library
     * player's session when that player is playing or paused, and 0 when neither applies.
     */
    public static int getAudioSessionId() {
        if (isPlaying()) {
            return getAudioSessionIdDefault();
        } else {
            if (MusicManager.isPlaying() || MusicManager.isPaused()) {
                return MusicManager.get().getAudioSessionId();
            }
            return 0;
        }
    }


    public void startDefaultMusic() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.sound_default_trap);
        }
        mediaPlayer.setLooping(true);
        // The listener fires only on this fresh start, not on later resumes.
        if (!isResumeMusic) {
            isResumeMusic = true;
            mediaPlayer.start();
            if (listener != null) {
                listener.onStartPlayDefault();
            }
        } else {
            // Toggle: pauses when playing, otherwise resumes from currentPosition.
            if (AudioDefaultController.isPlaying()) {
                pauseDefaultMusic();
            } else {
                resumeMusic();
            }
        }
    }

    private void pauseDefaultMusic() {
        if (mediaPlayer != null) {
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    private void resumeMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.start();
        }
    }

    public void releaseMedia() {
        if (mediaPlayer != null) {
            // Reset so the next startDefaultMusic counts as a fresh start and fires the listener
            // again.
            isResumeMusic = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnMusicPlayListener(MusicPlayerListener listener) {
        this.listener = listener;
    }
}
