/*
 * Subclasses load and show one story's content and pause or resume its media. They report progress
 * through the three protected hooks, which forward to the listener only when one is set. The
 * duration is fixed when the page is built.
 */
package org.priverex.stories;

import android.content.Context;
import android.view.View;

/**
 * One page of the stories: its content view, how long it shows, and its loading state, which it
 * reports to the listener that InstaStoriesProgressView sets.
 */
public abstract class StoriesView<V extends View> {
    /**
     * In milliseconds; used by the one-argument constructor.
     */
    private static final int DEFAULT_DURATION = 5000;

    /**
     * Never assigned here: getView returns null until a subclass sets it.
     */
    protected V view;
    private final int duration;
    private StoriesLoadingListener listener;

    public StoriesView(Context context) {
        this(context, DEFAULT_DURATION);
    }

    public StoriesView(Context context, int duration) {
        this(context, duration, null);
    }

    /**
     * The listener may be null here and set later through setListener.
     */
    public StoriesView(Context context, int duration, StoriesLoadingListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    protected abstract void load();

    protected abstract void show();

    protected abstract void destroy();

    protected abstract void onPauseMedia();

    protected abstract void onResumeMedia();

    public V getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public void setListener(StoriesLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the report is dropped.
     */
    protected void onLoading() {
        if (listener != null) listener.onLoading();
    }

    protected void onLoadSuccess() {
        if (listener != null) listener.onLoadSuccess();
    }

    protected void onLoadFail() {
        if (listener != null) listener.onLoadFail();
    }

    public interface StoriesLoadingListener {
        void onLoading();

        void onLoadSuccess();

        void onLoadFail();
    }
}
