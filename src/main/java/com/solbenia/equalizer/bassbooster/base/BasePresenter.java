package com.solbenia.equalizer.bassbooster.base;

import android.content.Context;

/**
 * Base of the presenters. The view calls onCreate once its views exist and onDestroyView when
 * they go.
 */
public abstract class BasePresenter<T extends Context> {
    protected T context;

    public BasePresenter(T context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroyView() {
    }
}
