/*
 * A lazily created singleton that holds one MediaPlayer at a time for story previews. prepare
 * releases the old player, creates a new one with listeners attached and prepares the URL
 * asynchronously. The registered listener hears about preparation and completion. The other calls
 * act on the current player and do nothing when there is none, except getAudioSessionId, which
 * needs a player to exist.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class StoriesMusicPlayer {
    public static StoriesMusicPlayer instance;
    private MediaPlayer mediaPlayer;
    private StoriesMusicListenner storeMusicListenner;

    public static StoriesMusicPlayer getInstance() {
        if (instance == null) {
            instance = new StoriesMusicPlayer();
        }
        return instance;
    }

    /**
     * Requires mediaPlayer to be non-null; prepare calls this right after creating it.
     */
    public void initMediaPlayer() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (storeMusicListenner != null) {
                    storeMusicListenner.onMusicComplete();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The listener runs before start, so playback begins only after the page has been
                // notified.
                if (storeMusicListenner != null) {
                    storeMusicListenner.onMusicPrepared();
                }
                mp.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener after an error,
                // so the listener's onMusicComplete also covers playback errors.
                return false;
            }
        });
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public void prepare(String url) {
        // Releasing first means the null check below always creates a new player for each URL.
        releaseMusic();

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            initMediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (storeMusicListenner != null) {
                storeMusicListenner.onMusicComplete();
            }
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void startMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void releaseMusic() {
        if (mediaPlayer != null) {
            // The reference is cleared after release, so later calls become no-ops instead of
            // touching a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setListenner(StoriesMusicListenner listenner) {
        this.storeMusicListenner = listenner;
    }
}
