/*
 * Fetches data for the drive mode screen and reports it through DriveModeContract.View: a
 * recommendation list seeded by the caller's first song, a default recommendation list, and a
 * blurred cover image. Each request is an Rx stream composed with the RxUtil schedulers, and only
 * success reaches the view; errors end in empty handlers. Cover art passes from Glide into
 * blurArt, which runs the blur inside a Single before handing the result to onBlurSuccess. The
 * view and context given at construction are kept for the presenter's whole life.
 */
package com.solbenia.equalizer.bassbooster.music.drivemode.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BasePresenter;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.utils.ColorAppUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.SongInfo;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DriveModePresenter extends BasePresenter<Context> implements DriveModeContract.Presenter {
    private DriveModeContract.View view;
    private Context context;

    public DriveModePresenter(Context cxt, DriveModeContract.View v) {
        super(cxt);
        context = cxt;
        view = v;
    }

    /**
     * Requires a non-empty listSongs, since the first song's id seeds the request. The result is
     * the given songs followed by the API's, with repeated names dropped, so the caller's songs
     * always come first.
     */
    @Override
    public void loadRecommendMusic(final List<SongInfo> listSongs) {
        ApiRequestControl.getInstance(context).getSongRecommend(listSongs.get(0).getSongId())
                .flatMap((Function<List<SongInfo>, ObservableSource<ArrayList<SongInfo>>>) list -> e -> {
                    try {
                        // An empty API answer becomes an error, so the view is never handed back
                        // only its own songs.
                        if (list.isEmpty()) {
                            e.onError(new NullPointerException("Empty recommend"));
                            return;
                        }
                        // Inserting the caller's songs at index 0 makes them win the duplicate
                        // check, e.g. caller [Hello] plus API [hello, Rain] gives [Hello, Rain].
                        // This changes the list the API emitted.
                        list.addAll(0, listSongs);
                        ArrayList<SongInfo> lists = removeDuplicates(list);
                        e.onNext(lists);
                        e.onComplete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.onError(ex);
                    }
                }).compose(RxUtil.applyObserableSchedulers())
                .subscribe(new DisposableObserver<ArrayList<SongInfo>>() {
                    @Override
                    public void onNext(ArrayList<SongInfo> listSongs) {
                        view.onRecommendSuccess(listSongs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing
                    }

                    @Override
                    public void onComplete() {
                        // Nothing
                    }
                });
    }

    /**
     * Keeps the first song of each name, comparing names case-insensitively, and preserves input
     * order; the TreeSet only remembers names already seen while result collects the songs.
     */
    private ArrayList<SongInfo> removeDuplicates(List<SongInfo> list) {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        ArrayList<SongInfo> result = new ArrayList<>();
        for (SongInfo song : list) {
            if (names.add(song.getSongName()))
                result.add(song);
        }
        return result;
    }

    @Override
    public void getSongRecommendFromApi() {
        ApiRequestControl.getInstance(context).getSongRecommendDefault()
                .compose(RxUtil.applyObserableSchedulers())
                .subscribe(new DisposableObserver<List<SongInfo>>() {
                    @Override
                    public void onNext(@Nullable List<SongInfo> listSongs) {
                        try {
                            // A null or empty default list is dropped, so
                            // onRecommendFromApiSuccess only receives a non-empty list.
                            if (listSongs == null || listSongs.isEmpty())
                                return;
                            view.onRecommendFromApiSuccess(listSongs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing
                    }

                    @Override
                    public void onComplete() {
                        // Nothing
                    }
                });
    }

    @Override
    public void loadBitmapCover(String path) {
        // Glide is bound to the application context rather than a screen, and the same thumbnail
        // serves as both placeholder and error image.
        GlideApp.with(context.getApplicationContext())
                .load(path)
                .placeholder(R.drawable.thumbnail_cd_small)
                .error(R.drawable.thumbnail_cd_small)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        blurArt(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure Glide passes the error drawable, so the fallback thumbnail
                        // gets blurred instead; if it is null, blurArt does nothing.
                        super.onLoadFailed(errorDrawable);
                        blurArt(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Nothing
                    }
                });
    }

    /**
     * Passes 6 to ColorAppUtil.createBlurredImageFromBitmap inside a Single; a null blur result
     * becomes an error, which is ignored, so onBlurSuccess only sees a real drawable.
     */
    private void blurArt(Drawable drawable) {
        if (drawable == null)
            return;
        Single.create((SingleOnSubscribe<Drawable>) e -> {
            Drawable d = ColorAppUtil.createBlurredImageFromBitmap(context, drawable, 6);
            if (d != null)
                e.onSuccess(d);
            else
                e.onError(new NullPointerException("Null bitmap"));
        }).compose(RxUtil.applySingleSchedulers()).subscribe(new DisposableSingleObserver<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                view.onBlurSuccess(drawable);
            }

            @Override
            public void onError(Throwable e) {
                // Nothing
            }
        });
    }
}
