/*
 * Stand-in for the class that the CipherSo build plugin generates to hold the app's hidden
 * strings; no registry serves it. It holds none of them: each method returns its own name. The
 * music API's base URL and stream pattern are settings (Java system properties music.api.base and
 * music.api.stream), which point at the music server stand-in on this machine by default.
 */
package net.idik.lib.cipher.so;

public class CipherClient {
    private static final String API_BASE = "http://127.0.0.1:8089/";

    private CipherClient() {
    }

    /**
     * The music API's base URL, ending in "/": the request's name follows it.
     */
    public static String link_api() {
        return System.getProperty("music.api.base", API_BASE);
    }

    /**
     * The 128 kbps stream URL, as a format pattern that takes the song id.
     */
    public static String link_stream_128() {
        return System.getProperty("music.api.stream", link_api() + "stream/%s");
    }

    public static String admob_it_after_boost_volume() {
        return "admob_it_after_boost_volume";
    }

    public static String admob_it_media_player() {
        return "admob_it_media_player";
    }

    public static String admob_nt_exit_app() {
        return "admob_nt_exit_app";
    }

    public static String admob_nt_home() {
        return "admob_nt_home";
    }

    public static String admob_nt_message_center() {
        return "admob_nt_message_center";
    }

    public static String admob_nt_music_online() {
        return "admob_nt_music_online";
    }

    public static String admob_nt_music_player_online() {
        return "admob_nt_music_player_online";
    }

    public static String admob_nt_music_story() {
        return "admob_nt_music_story";
    }

    public static String admob_nt_shortcut() {
        return "admob_nt_shortcut";
    }

    public static String admob_nt_splash() {
        return "admob_nt_splash";
    }

    public static String adtrue_it_after_boost_volume() {
        return "adtrue_it_after_boost_volume";
    }

    public static String adtrue_it_media_player() {
        return "adtrue_it_media_player";
    }

    public static String adtrue_nt_exit_app() {
        return "adtrue_nt_exit_app";
    }

    public static String adtrue_nt_home() {
        return "adtrue_nt_home";
    }

    public static String adtrue_nt_message_center() {
        return "adtrue_nt_message_center";
    }

    public static String adtrue_nt_music_online() {
        return "adtrue_nt_music_online";
    }

    public static String adtrue_nt_music_player_online() {
        return "adtrue_nt_music_player_online";
    }

    public static String adtrue_nt_music_story() {
        return "adtrue_nt_music_story";
    }

    public static String adtrue_nt_shortcut() {
        return "adtrue_nt_shortcut";
    }

    public static String adtrue_nt_splash() {
        return "adtrue_nt_splash";
    }

    public static String k_sub_pre() {
        return "k_sub_pre";
    }
}
