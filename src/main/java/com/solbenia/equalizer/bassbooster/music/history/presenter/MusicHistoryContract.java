/*
 * Defines the contract for the play-history screen: the presenter loads history and handles item
 * taps, and the view gets callbacks for load state, permission and purchase prompts, and the
 * loaded songs.
 */
package com.solbenia.equalizer.bassbooster.music.history.presenter;

import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.List;

public class MusicHistoryContract {
    interface Presenter {
        void loadData();

        void itemAdapterClick(SongInfo songInfo, List<SongInfo> songInfoList);

    }

    public interface View {
        void onShowViewIap();
        void onHideViewIap();
        void onShowButtonPermission();
        void onHideButtonPermission();
        void onLoadSuccess();

        void onLoadError();

        void onDataSuccess(List<SongInfo> songInfoList);
    }
}
