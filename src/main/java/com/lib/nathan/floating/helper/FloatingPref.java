/*
 * Wraps one private SharedPreferences file named floating_pref with typed getters and setters, so
 * callers read or write a FloatingConstant key in a single call. Every setter opens an editor,
 * stores one value and commits it with apply. Every getter returns the caller's default when the
 * key is absent.
 */
package com.lib.nathan.floating.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatingPref {

    private static FloatingPref instance;
    /**
     * Static, so every FloatingPref object reads and writes the same file; each constructor call
     * assigns it.
     */
    private static SharedPreferences pref;

    private static final String PREF_FLOATING_NAME = "floating_pref";

    private FloatingPref(Context context) {
        pref = context.getSharedPreferences(PREF_FLOATING_NAME, Context.MODE_PRIVATE);
    }

    public static FloatingPref get(Context context) {
        return instance == null ? new FloatingPref(context) : instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException, as with every
        // getter here.
        return pref.getInt(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloat(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    /**
     * The Boolean parameter is unboxed, so passing null throws NullPointerException; the same
     * holds for the default in getBoolean.
     */
    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

}
