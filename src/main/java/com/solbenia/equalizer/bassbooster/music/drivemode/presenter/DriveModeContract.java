/*
 * Pairs the drive mode screen's callbacks with the requests that feed them: each Presenter load
 * method answers through the View callback with the matching purpose, recommendations, blurred
 * cover or default list.
 */
package com.solbenia.equalizer.bassbooster.music.drivemode.presenter;

import android.graphics.drawable.Drawable;

import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.List;

public class DriveModeContract {
    public interface View {
        void onRecommendSuccess(List<SongInfo> listSongs);
        void onBlurSuccess(Drawable drawable);
        void onRecommendFromApiSuccess(List<SongInfo> listSongs);
    }

    public interface Presenter {
        void loadRecommendMusic(List<SongInfo> listSongs);
        void loadBitmapCover(String path);
        void getSongRecommendFromApi();
    }
}
