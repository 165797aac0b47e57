/*
 * A process-wide key/value store backed by the single SharedPreferences file named by PREF_KEY.
 * init must run before any other call, or prefs is null and every method throws
 * NullPointerException. Each setter opens its own editor and commits with apply, and each getter
 * returns the caller's default when the key is absent.
 */
package com.solbenia.equalizer.bassbooster.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public enum GlobalPrefs {
    /**
     * The single enum constant gives every caller the same instance and the same prefs reference.
     */
    INSTANCE;

    private SharedPreferences prefs;

    //settings app
    public static final String PREF_KEY = "key_prefs";
    public static final String LANGUAGE = "pref_key_lang";
    public static final String APP_LANGUAGE = "supported_language";
    public static final String APP_FIRST_RUN = "app_first_run";


    public void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; calling init again only swaps in a handle to the same
        // named file.
        prefs = context.getSharedPreferences(PREF_KEY, 0);
    }

    public void clear() {
        // Removes every key in this file, APP_FIRST_RUN and the language keys included.
        prefs.edit().clear().apply();
    }

    public void setString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        // apply updates memory at once, so the getters see the value immediately, while the write
        // to disk happens later and reports no failure.
        editor.apply();
    }

    public void setStringSet(String key, Set<String> val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, val);
        editor.apply();
    }

    public void setInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public void setLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public void setBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public Set<String> getStringSet(String key, Set<String> defaultVal) {
        // The returned set should not be modified; store changes with setStringSet and a new set
        // instead.
        return prefs.getStringSet(key, defaultVal);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }
}
