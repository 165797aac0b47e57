/*
 * Groups three single-method callback interfaces for song-switch, playback-status and timer-finish
 * notifications.
 */
package com.platform.musiclibrary.aidl.listener;

import com.platform.musiclibrary.aidl.model.SongInfo;

public interface NotifyContract {

    interface NotifyMusicSwitch {
        void notify(SongInfo songInfo);
    }

    interface NotifyStatusChanged {
        void notify(SongInfo songInfo, int msgWhat, int currentPosition, String message);
    }

    interface NotifyTimerTask {
        void notifyTimerTasFinish();
    }
}
