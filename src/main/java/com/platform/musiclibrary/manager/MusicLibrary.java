/*
 * Collects player settings through Builder and hands them to the process-wide MusicManager when
 * bindService is called; nothing reaches the player before that call. autoPlayNext defaults to
 * true. The cache config and notification creator may stay null, which MusicManager treats as
 * caching off and no system notification.
 */
package com.platform.musiclibrary.manager;

import android.content.Context;

import com.platform.musiclibrary.cache.CacheConfig;
import com.platform.musiclibrary.notification.NotificationCreater;

/**
 * The player's settings; bindService hands them to the in-process MusicManager.
 */
public class MusicLibrary {
    private final Builder builder;

    private MusicLibrary(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each call re-runs init on the same singleton with these settings, overwriting whatever an
     * earlier call set.
     */
    public void bindService() {
        MusicManager.get().init(builder.context, builder.autoPlayNext, builder.cacheConfig,
                builder.notificationCreater);
    }

    public static class Builder {
        private final Context context;
        private boolean autoPlayNext = true;
        private CacheConfig cacheConfig;
        private NotificationCreater notificationCreater;

        public Builder(Context context) {
            // Stores the application context, so the singleton player that keeps it does not hold
            // an activity alive.
            this.context = context.getApplicationContext();
        }

        public Builder setAutoPlayNext(boolean autoPlayNext) {
            this.autoPlayNext = autoPlayNext;
            return this;
        }

        public Builder setCacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder setNotificationCreater(NotificationCreater notificationCreater) {
            this.notificationCreater = notificationCreater;
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
