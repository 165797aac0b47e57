/*
 * Loads the full playlist category list from the API on a background scheduler and hands it to the
 * view. When the request fails, it falls back to a locally cached playlist list. onCreate must run
 * before loadCategory, because onCreate creates the API client. A loading flag drops repeated
 * calls while a request is in flight. Every subscription goes into one disposable container that
 * onDestroyView disposes.
 */
package com.solbenia.equalizer.bassbooster.music.online.presenter;

import android.content.Context;

import com.solbenia.equalizer.bassbooster.base.BasePresenter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.api.IApiControl;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MusicOnlinePresenter extends BasePresenter<Context> implements
        MusicOnlineContract.Presenter {

    private IApiControl apiControl;
    private MusicOnlineContract.View view;
    /**
     * Guards loadCategory against overlapping requests; onNext, onError and onComplete each reset
     * it.
     */
    private boolean isLoadingData = false;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MusicOnlinePresenter(Context context, MusicOnlineContract.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiControl = ApiRequestControl.getInstance(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops delivery of pending results, so no callback reaches the view after
        // teardown. Per RxJava, a disposed container disposes anything added later, so a
        // loadCategory after this never delivers.
        compositeDisposable.dispose();
    }

    @Override
    public void loadCategory() {
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        apiControl.getAllPlayList()
                .compose(RxUtil.applyObserableSchedulers())
                .subscribe(new Observer<List<PlayListMusic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<PlayListMusic> listMusics) {
                        LogUtil.tunv("==>playlist:success = " + listMusics.size());
                        view.loadDataCategorySuccess(listMusics);
                        isLoadingData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.tunv("==>playlist:error = " + e.getMessage());
                        // On failure the cache decides the outcome: an empty list means
                        // loadCategoryFail, otherwise the cached categories are shown through the
                        // success callback.
                        List<PlayListMusic> musicList = apiControl.loadCachePlaylist();
                        isLoadingData = false;
                        if (musicList.isEmpty()) {
                            view.loadCategoryFail();
                        } else {
                            view.loadDataCategorySuccess(musicList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.logDebug("=== onComplete");
                        // onHideReload is reached only on completion; the error path ends without
                        // calling it.
                        view.onHideReload();
                        isLoadingData = false;
                    }
                });
    }
}
