/*
 * Collects the string keys that the ad code shares. It holds placement names for native and
 * interstitial slots, each paired with a matching name ending in _live, plus a handful of setting
 * keys and an enum of ad positions that maps between constants and their lower-case string values.
 * Nothing here holds state beyond the enum's fixed values.
 */
package com.solbenia.equalizer.bassbooster.ads;

public class AdsConstant {
    /**
     * Each placement comes as a pair, the base string and the same string with the suffix _live;
     * the nt_ prefix keeps these apart from the it_ keys below.
     */
    public static final String NT_SPLASH = "nt_splash";
    public static final String NT_SPLASH_LIVE = "nt_splash_live";
    public static final String NT_HOME = "nt_home";
    public static final String NT_HOME_LIVE = "nt_home_live";
    public static final String NT_SHORTCUT = "nt_shortcut";
    public static final String NT_SHORTCUT_LIVE = "nt_shortcut_live";
    public static final String NT_MUSIC_ONLINE = "nt_music_online";
    public static final String NT_MUSIC_ONLINE_LIVE = "nt_music_online_live";
    public static final String NT_MUSIC_PLAY_ONLINE = "nt_music_player_online";
    public static final String NT_MUSIC_PLAY_ONLINE_LIVE = "nt_music_player_online_live";
    public static final String NT_EXIT_APP = "nt_exit_app";
    public static final String NT_EXIT_APP_LIVE = "nt_exit_app_live";
    public static final String NT_MUSIC_STORY = "nt_music_story";
    public static final String NT_MUSIC_STORY_LIVE = "nt_music_story_live";
    public static final String NT_RESULT = "nt_result";
    public static final String NT_RESULT_LIVE = "nt_result_live";
    public static final String NT_MESSAGE_CENTER = "nt_message_center";
    public static final String NT_MESSAGE_CENTER_LIVE = "nt_message_center_live";

    /**
     * These it_ keys use the same pairing, but IT_AFTER_BOOST's value carries an extra _volume
     * suffix that the constant's name lacks.
     */
    public static final String IT_AFTER_BOOST = "it_after_boost_volume";
    public static final String IT_AFTER_BOOST_LIVE = "it_after_boost_volume_live";
    public static final String IT_MUSIC_ONLINE = "it_music_online";
    public static final String IT_MUSIC_ONLINE_LIVE = "it_music_online_live";
    public static final String IT_MUSIC_PLAYER_ONLINE = "it_music_player_online";
    public static final String IT_MUSIC_PLAYER_ONLINE_LIVE = "it_music_player_online_live";
    public static final String IT_MEDIA_PLAYER = "it_media_player";
    public static final String IT_MEDIA_PLAYER_LIVE = "it_media_player_live";

    /**
     * These are setting keys rather than placements; most values are snake_case, but
     * NET_PRIORITY's value is camelCase, so retyping a key by pattern would not match it.
     */
    public static final String AD_SPLASH_TYPE = "ad_splash_type";
    public static final String NET_PRIORITY = "netPriority";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_EMAIL = "extra_es";
    public static final String IS_ALLOW_CLOSE_LANDING_PAGE = "allow_close_landing_page";
    public static final String ENABLE_FLOATING_BUTTON = "enable_floating_button";
    public static final String ENABLE_BOOST_PERIPHERALS = "enable_boost_peripherals";
    public static final String ENABLE_CP_BANNER_GSTEP = "enable_cp_banner_gstep";
    public static final String KEY_HOME_AD_INTERVAL = "home_ad_interval";

    public static final String TT = "TT";

    public enum AdPosition {
        SPLASH("splash"),
        AFTER_BOOST("after_boost"),
        HOME("home"),
        CONNECT("connect"),
        SHORTCUT("shortcut"),
        MUSIC_ONLINE("music_online"),
        MEDIA_PLAYER("media_player"),
        MUSIC_PLAYER_ONLINE("music_player_online"),
        EXIT_APP("exit_app"),
        MESSAGE_CENTER("message_center"),
        STORIES("stories"),
        SEARCH_ONLINE("search_online"),
        PLAYLIST_ONLINE("playlist_online");

        /**
         * Lower-case key that getType matches against and toString returns.
         */
        private String value;

        AdPosition(String value) {
            this.value = value;
        }

        /**
         * Compares the given string against each position's value, ignoring case and in
         * declaration order. An unknown string falls back to HOME instead of null. A null argument
         * also yields HOME, because equalsIgnoreCase returns false for null.
         */
        public static AdPosition getType(String type) {
            for (AdPosition t : values()) {
                if (t.getValue().equalsIgnoreCase(type)) return t;
            }
            return HOME;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the lower-case value rather than the constant name, so concatenation and logging
         * show music_online for MUSIC_ONLINE.
         */
        @Override
        public String toString() {
            return getValue();
        }
    }
}
