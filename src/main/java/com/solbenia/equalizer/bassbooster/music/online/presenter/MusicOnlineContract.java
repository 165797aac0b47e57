/*
 * Defines the two-way contract for loading online playlist categories: the presenter exposes one
 * load call and reports the outcome back through three view callbacks.
 */
package com.solbenia.equalizer.bassbooster.music.online.presenter;

import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;

import java.util.List;

public interface MusicOnlineContract {

    interface View {

        void onHideReload();

        void loadCategoryFail();

        void loadDataCategorySuccess(List<PlayListMusic> lstCategory);
    }


    interface Presenter {
        void loadCategory();
    }
}
