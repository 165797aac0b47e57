/*
 * Holds constant names and codes shared across the app: intent extra and preference key names,
 * small integer codes for result kinds and for where a device was detected, short music-type tags,
 * three-letter weekday labels, two encoded text constants and the upper limit for the volume
 * boost.
 */
package com.solbenia.equalizer.bassbooster.pref;

public class AppConstant {
    public static final String KEY_CALL_DETECT_HEADPHONE_ACTIVITY = "call_detect_device";
    public static final String KEY_BOOST_WITH_VALUE = "width_value_boost";
    public static final String KEY_RESULT_TYPE_RECOMMEND = "call_visualizer";
    /**
     * The two result codes are 1 and 2, so callers can tell them apart by plain integer
     * comparison.
     */
    public static final int KEY_RESULT_CALL_VISUALIZER = 1;
    public static final int KEY_RESULT_CALL_EUALIZER = 2;
    /**
     * Detection-source codes run 1 to 3, one for each source, and must stay distinct.
     */
    public static final int KEY_CALL_DETECT_FROM_BLUETOOTH = 1;
    public static final int KEY_CALL_DETECT_FROM_HEADPHONE = 2;
    public static final int KEY_CALL_DETECT_FROM_DEVICE = 3;
    public static final String EXTRA_PLAYLIST_ITEM_USER = "playlist_item_user";
    public static final String EXTRA_PLAYLIST_ITEM_ONLINE = "playlist_item_online";
    /**
     * Music-type tags are two-letter strings, compared as text rather than as enum values.
     */
    public static final String MUSIC_TYPE_PLAYLIST = "pl";
    public static final String MUSIC_TYPE_SONG = "sg";
    public static final String EXTRA_VALUE_CHANGE = "value_change";
    /**
     * Upper limit for the boost value; the default stored by AppPreference, 600, lies well below
     * it.
     */
    public static final int MAX_VOLUME_BOOST_VALUE = 5000;
    /**
     * Weekday labels are the English three-letter abbreviations, Monday through Sunday.
     */
    public static final String MONDAY = "Mon";
    public static final String TUESDAY = "Tue";
    public static final String WEDNESDAY = "Wed";
    public static final String THURSDAY = "Thu";
    public static final String FRIDAY = "Fri";
    public static final String SATURDAY = "Sat";
    public static final String SUNDAY = "Sun";
    public static final String TOS = "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvZC9lLzJQQUNYLTF2VDRUU19fVEVTYnhtc0d2bkh3RE8xbXhtTVN3UXNLcHhFNm9xMGlyeXo1aktoclluUXpqWHdjc19mZk05UWpZUEl6dERGODI1UTJtUWR0L3B1Yg==";
    public static final String POLICY = "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvZC9lLzJQQUNYLTF2Umkxb1d3bDZHaUNWemtZU2wtbWdjX0dGNkJzbTBJbGtNbWpMTTJadVBNWHJSbGxSTW9hdS1jUVY4UnpTSU83akdndEFrc1VPYWkxbjlCL3B1Yg==";
    public static final String EXTRAS_ALARM_REMINDER = "extras_alarm_reminder";
}
