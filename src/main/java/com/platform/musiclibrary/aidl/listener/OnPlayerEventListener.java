/*
 * Callback contract for player events: track switches, asynchronous loading state, errors, and
 * stop, pause, start and completion transitions.
 */
package com.platform.musiclibrary.aidl.listener;

import com.platform.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo songInfo);

    void onAsyncLoading(boolean isLoading);

    void onError(String errorMsg);

    void onPlayerStop();

    void onPlayerPause();

    void onPlayerStart();

    void onPlayCompletion();

}
