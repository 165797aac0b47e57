/*
 * Contract between the offline-music screen and its presenter. The view receives load success or
 * failure and the song list, and the presenter handles song taps.
 */
package com.solbenia.equalizer.bassbooster.music.offline.presenter;

import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.List;

public interface MusicOfflineContract {
    interface View {
        void onLoadDataSuccess();
        void onLoadDataFail();
        void adapterData(List<SongInfo> lstData);
    }
    interface Presenter {
        void itemAdapterClick(SongInfo info, List<SongInfo> lstData);
    }
}
