/*
 * Keeps cached API responses as strings in the "cache_api_pref" preference file, apart from the
 * app settings. A lazily created single instance serves all callers. Two fixed keys hold the
 * playlist list and the default recommendation; playlist details are stored under their own id as
 * the key. A saved timestamp records when playlists were cached, and checkTimeCachePlaylist
 * compares it against a two-day window through TimeUtils.
 */
package com.solbenia.equalizer.bassbooster.pref;

import android.content.Context;

import com.solbenia.equalizer.bassbooster.utils.TimeUtils;

public class CacheApiPreference extends PreferenceProvider {
    private static final String K_CACHE_API_PLAYLIST = "k_cache_api_playlist";
    private static final String K_CACHE_RECOMMEND_DEFAULT = "k_cache_recommend_default";
    private static volatile CacheApiPreference instance;

    private CacheApiPreference(Context context) {
        super(context, "cache_api_pref");
    }

    /**
     * Same double-checked singleton as AppPreference; only the first caller's context is used to
     * open the file.
     */
    public static CacheApiPreference get(Context context) {
        if (instance == null) {
            synchronized (CacheApiPreference.class) {
                if (instance == null) {
                    return instance = new CacheApiPreference(context);
                }
            }
        }
        return instance;
    }

    public String getCacheApiPlaylist() {
        return getString(K_CACHE_API_PLAYLIST, "");
    }

    public void setCacheApiPlaylist(String cacheGetPlaylist) {
        putString(K_CACHE_API_PLAYLIST, cacheGetPlaylist);
    }

    public String getCacheRecommendDefault() {
        return getString(K_CACHE_RECOMMEND_DEFAULT, "");
    }

    public void setCacheRecommendDefault(String cacheRecommendDefault) {
        putString(K_CACHE_RECOMMEND_DEFAULT, cacheRecommendDefault);
    }
    /**
     * The id itself is the preference key, so it shares one key space with the fixed keys in this
     * file; an id equal to one of them would replace that entry.
     */
    public void setCachePlaylist(String id, String cache) {
        putString(id, cache);
    }

    public String getCachePlaylistDetail(String id) {
        return getString(id, "");
    }

    /**
     * Call this after refreshing the cache so the age check below measures from the latest save.
     */
    public void setTimeCachePlaylist() {
        putLong("k_time_cache_playlist", System.currentTimeMillis());
    }

    /**
     * Two days is 1000*60*60*24*2 = 172,800,000 ms, which fits in an int; with nothing saved the
     * timestamp passed on is 0.
     */
    public boolean checkTimeCachePlaylist() {
        long timeCached = getLong("k_time_cache_playlist", 0);
        return TimeUtils.checkLeftTime(timeCached, 1000 * 60 * 60 * 24 * 2);
    }
}
