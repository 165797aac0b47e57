/*
 * Stores app settings and small pieces of state in the "app_pref" preference file through typed
 * getters and setters built on PreferenceProvider. A single shared instance is created lazily by
 * get and kept for the life of the process. Most pairs write and read one key; the getter supplies
 * a default when nothing is stored yet. A few methods combine values: saving the last played song
 * also sets the reload-story flag, and the interstitial check mixes the stored last-show time with
 * an interval from ConfigLoader. The volume-control object is stored as a JSON string through
 * Gson.
 */
package com.solbenia.equalizer.bassbooster.pref;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solbenia.equalizer.bassbooster.alarm.VolumeControlDefault;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;

public class AppPreference extends PreferenceProvider {
    private static final String KEY_IS_FIRTS = "is_first";
    private static final String K_BOOST_VALUE = "k_boost_value";
    private static final String K_LAST_TIME_SAVE_TOKEN = "k_last_time_save_token";
    public static final String KEY_CREATE_SHORTCUT = "create_shortcut";
    private static final String KEY_RATE_APP = "key_rate_app";
    private static final String K_TOKEN = "k_token";
    private static final String K_TIMER_SLEEP = "k_timer_sleep";
    private static final String K_SHOW_STORY_GUIDE = "k_show_story_guide";
    private final String KEY_START_WORK_MANAGER = "key_start_work_manager";

    private final String KEY_SHOW_BOOT_IN_FIRST = "key_show_boost_in_first";

    private final String K_LAST_PLAY_SONG_ID = "k_last_play_song_id";
    private final String K_NEED_RELOAD_STORY = "k_need_reload_story";
    private final String K_LAST_TIME_SHOW_INTER_AD = "k_last_time_show_inter";
    private final String K_SPLASH_AD_STYLE = "k_splash_ad_style";
    private final String K_VOLUME_CONTROL_DEFAULT = "k_volume_control_default";
    private final String K_IS_INSERT_DATA = "k_is_insert_data";
    private final String KEY_IS_SUBSCRIBED = "key_is_subscribed";
    private final String KEY_IS_MUSIC_320 = "key_is_music320";
    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile AppPreference instance;
    private Context context;
    private AppPreference(Context context) {
        super(context, "app_pref");
        this.context = context;
    }

    /**
     * Double-checked locking: only the first caller builds the instance inside the lock, and that
     * first caller's context is the one kept; later calls ignore their argument and return the
     * same object.
     */
    public static AppPreference get(Context context) {
        if (instance == null) {
            synchronized (AppPreference.class) {
                if (instance == null)
                    return instance = new AppPreference(context);
            }
        }
        return instance;
    }
    public void appRated() {
        putBoolean(KEY_RATE_APP, true);
    }

    public boolean isRated() {
        return getBoolean(KEY_RATE_APP, false);
    }

    /**
     * Defaults to true, so a fresh install counts as the first run until setFirstTime(false) is
     * called.
     */
    public boolean isFirstTime() {
        return getBoolean(KEY_IS_FIRTS, true);
    }

    public void setFirstTime(boolean b) {
        putBoolean(KEY_IS_FIRTS, b);
    }

    public boolean isShowedStoryGuide() {
        return getBoolean(K_SHOW_STORY_GUIDE, false);
    }

    public void setShowStoryGuide(boolean b) {
        putBoolean(K_SHOW_STORY_GUIDE, b);
    }

    /**
     * Returns 600 until a boost value has been saved.
     */
    public int getBoostValue() {
        return getInt(K_BOOST_VALUE, 600);
    }

    public void setkBoostValue(int i) {
        putInt(K_BOOST_VALUE, i);
    }

    public String getToken() {
        return getString(K_TOKEN, "");
    }

    public void saveToken(String token) {
        putString(K_TOKEN, token);
    }

    public void setTokenExpiredTime(long time) {
        putLong(K_LAST_TIME_SAVE_TOKEN, time);
    }

    /**
     * The stored long is treated as the expiry moment, not the save moment; with nothing stored it
     * reads 0, so the token counts as expired on every call until setTokenExpiredTime is given a
     * future time.
     */
    public boolean isTokenExpired() {
        return System.currentTimeMillis() > getLong(K_LAST_TIME_SAVE_TOKEN, 0);
    }

    /**
     * Sleep timer value, 15 when unset.
     */
    public int getTimerSleep() {
        return getInt(K_TIMER_SLEEP, 15);
    }

    public void setTimerSleep(int time) {
        putInt(K_TIMER_SLEEP, time);
    }

    private final String K_TIME_START_SLEEP = "k_time_start_sleep";

    public long getTimeStartSleep() {
        return getLong(K_TIME_START_SLEEP, 0);
    }

    public void setTimeStartSleep(long starttimeSleep) {
        putLong(K_TIME_START_SLEEP, starttimeSleep);
    }

    private final String K_ENABLE_TIME_SLEEP = "k_enable_time_sleep";

    public void enableTimeSleep(boolean boo) {
        putBoolean(K_ENABLE_TIME_SLEEP, boo);
    }

    public boolean isEnableTimeSleep() {
        return getBoolean(K_ENABLE_TIME_SLEEP, false);
    }

    public boolean isStartWorkManager() {
        return getBoolean(KEY_START_WORK_MANAGER, true);
    }

    public void setStartWorkManager(boolean startService) {
        putBoolean(KEY_START_WORK_MANAGER, startService);
    }

    public boolean isCreateShortcut() {
        return getBoolean(KEY_CREATE_SHORTCUT, true);
    }

    public void setCreateShortcut(boolean createShortcut) {
        putBoolean(KEY_CREATE_SHORTCUT, createShortcut);
    }

    public boolean isShowBoostInFirst() {
        return getBoolean(KEY_SHOW_BOOT_IN_FIRST, false);
    }

    public void setShowBoostInFirst(boolean showBoost) {
        putBoolean(KEY_SHOW_BOOT_IN_FIRST, showBoost);
    }

    public String getLastPlaySongId() {
        return getString(K_LAST_PLAY_SONG_ID, "");
    }

    /**
     * An empty id or one equal to the stored id leaves the stored id as it is and clears the
     * reload flag; a new id is stored and sets the flag. Example: stored "a", saving "b" stores
     * "b" and sets true; saving "b" again sets false.
     */
    public void saveLastPlaySongId(String id) {
        String lastSongId = getLastPlaySongId();
        if (TextUtils.isEmpty(id) || TextUtils.equals(lastSongId, id)) {
            setNeedReloadStory(false);
        } else {
            putString(K_LAST_PLAY_SONG_ID, id);
            setNeedReloadStory(true);
        }
    }

    public boolean isNeedReloadStory() {
        return getBoolean(K_NEED_RELOAD_STORY, false);
    }

    public void setNeedReloadStory(boolean onLoading) {
        putBoolean(K_NEED_RELOAD_STORY, onLoading);
    }

    public long getLastTimeShowInterAd() {
        return getLong(K_LAST_TIME_SHOW_INTER_AD, 0);
    }

    public void setLastTimeShowInterAd(long time) {
        putLong(K_LAST_TIME_SHOW_INTER_AD, time);
    }

    /**
     * The config interval is multiplied by 1000, so it is read as seconds and compared in
     * milliseconds. Example: interval 60 gives 60000; last shown at T, the call at T+45 s returns
     * false and at T+60 s returns true. If reading the config throws for any reason, a fixed 30000
     * ms gap is used instead.
     */
    public boolean isAllowShowInterAd() {
        try {
            long time = ConfigLoader.getInstance(context).getConfig().getTimeIntervalShowInter() * 1000;
            return System.currentTimeMillis() - getLastTimeShowInterAd() >= time;
        } catch (Exception exx) {
            exx.printStackTrace();
            return System.currentTimeMillis() - getLastTimeShowInterAd() >= 30000;
        }
    }

    /**
     * Stored as an int with default 1 and widened to long on return.
     */
    public long getSplashAdStyle() {
        return getInt(K_SPLASH_AD_STYLE, 1);
    }

    public void setSplashAdStyle(int style) {
        putInt(K_SPLASH_AD_STYLE, style);
    }

    /**
     * With no JSON saved, a new default object is returned; otherwise Gson builds a new object on
     * each call, so changes to it must be written back with setVolumeControlDefault to last.
     */
    public VolumeControlDefault getVolumeControlDefault() {
        String json = getString(K_VOLUME_CONTROL_DEFAULT, "");
        if (TextUtils.isEmpty(json)) {
            return new VolumeControlDefault();
        }
        return (new Gson()).fromJson(json, VolumeControlDefault.class);
    }

    /**
     * The whole object is serialized to one JSON string and replaces any earlier value.
     */
    public void setVolumeControlDefault(VolumeControlDefault volumeControlDefault) {
        putString(K_VOLUME_CONTROL_DEFAULT, (new Gson()).toJson(volumeControlDefault));
    }

    public boolean isInsertData() {
        return getBoolean(K_IS_INSERT_DATA , false);
    }

    public void setInsertData(boolean isInsert) {
        putBoolean(K_IS_INSERT_DATA, isInsert);
    }

    public boolean isSubscribed() {
        return getBoolean(KEY_IS_SUBSCRIBED , false);
    }

    public void setSubscribed(boolean isSubscribed) {
        putBoolean(KEY_IS_SUBSCRIBED, isSubscribed);
    }

    public boolean isMusic320() {
        return getBoolean(KEY_IS_MUSIC_320 , false);
    }

    public void setMusic320(boolean isMusic320) {
        putBoolean(KEY_IS_MUSIC_320, isMusic320);
    }
    /**
     * This key is a literal string rather than one of the fields above; the getter and
     * isNotCurrentPlaylist use the same literal and must stay in step with it.
     */
    public void setCurrentPlaylist(String playlist) {
        putString("k_current_playlist", playlist);
    }
    public String getCurrentPlaylist() {
        return getString("k_current_playlist", "");
    }
    /**
     * With nothing stored the old value is "", so any non-empty playlist name counts as different
     * and the method returns true.
     */
    public boolean isNotCurrentPlaylist(@NonNull String currentPlaylist){
        String oldPlaylist = getString("k_current_playlist", "");
        return !oldPlaylist.equals(currentPlaylist);
    }
}
