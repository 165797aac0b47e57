/*
 * Immutable cache settings put together through the nested Builder: each setter stores one value
 * and returns the builder for chaining, and build copies the values into final fields. Only the
 * play-time flag has a getter. MusicManager.init treats a null config as that flag being false.
 */
package com.platform.musiclibrary.cache;

/**
 * Settings of the cache for songs streamed while playing. The player keeps them; it streams
 * online songs straight from their url.
 */
public class CacheConfig {
    private final boolean openCacheWhenPlaying;
    private final int maxCacheFilesCount;
    private final int maxCacheSize;
    private final String cachePath;

    /**
     * Copies the builder's values, so changing the builder after build does not alter a config
     * already made.
     */
    private CacheConfig(Builder builder) {
        openCacheWhenPlaying = builder.openCacheWhenPlaying;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        maxCacheSize = builder.maxCacheSize;
        cachePath = builder.cachePath;
    }

    public boolean isOpenCacheWhenPlaying() {
        return openCacheWhenPlaying;
    }

    public static class Builder {
        /**
         * Fields left unset keep Java defaults: false, 0, 0 and null.
         */
        private boolean openCacheWhenPlaying;
        private int maxCacheFilesCount;
        private int maxCacheSize;
        private String cachePath;

        public Builder setOpenCacheWhenPlaying(boolean openCacheWhenPlaying) {
            this.openCacheWhenPlaying = openCacheWhenPlaying;
            return this;
        }

        public Builder setMaxCacheFilesCount(int maxCacheFilesCount) {
            this.maxCacheFilesCount = maxCacheFilesCount;
            return this;
        }

        public Builder setMaxCacheSize(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
