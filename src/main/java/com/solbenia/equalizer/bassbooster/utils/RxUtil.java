/*
 * Three transformers, for Observable, Single and Completable, applied with compose(): each runs
 * the subscription, and so the source's work, on the io scheduler and delivers items and errors on
 * Android's main thread.
 */
package com.solbenia.equalizer.bassbooster.utils;

import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers that run the work on the io scheduler and deliver the result on the main thread.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> applyObserableSchedulers() {
        // observeOn comes last so that everything downstream, such as the subscribe lambdas, runs
        // on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
