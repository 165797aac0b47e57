package com.solbenia.equalizer.bassbooster.base;

import android.content.Context;

/**
 * Holds the context a helper works against.
 */
public abstract class BaseContext<T extends Context> {
    protected T context;

    public BaseContext(T context) {
        this.context = context;
    }
}
