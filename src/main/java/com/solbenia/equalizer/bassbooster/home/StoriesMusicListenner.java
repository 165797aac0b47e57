/*
 * Callbacks that StoriesMusicPlayer sends when a song finishes or its source fails to load, and
 * when a song is ready to play.
 */
package com.solbenia.equalizer.bassbooster.home;

public interface StoriesMusicListenner {
    public void onMusicComplete();
    public void onMusicPrepared();
}
