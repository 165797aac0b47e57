/*
 * Wraps one SharedPreferences file, picked by name and opened in private mode, behind protected
 * typed put and get helpers for subclasses. Each put opens its own editor, writes a single key and
 * calls apply, so every write is a separate commit. Each get reads one key and returns the given
 * default when the key is absent. Subclasses pass their own file name, so their keys live in
 * separate files and cannot clash with each other.
 */
package com.solbenia.equalizer.bassbooster.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceProvider {
    private SharedPreferences pref;

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the same name always gives the same
     * file.
     */
    protected PreferenceProvider(Context context, String name) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure to the caller.
        editor.apply();
    }

    protected String getString(String key, String defaultVal) {
        return pref.getString(key, defaultVal);
    }

    protected void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * Per the SharedPreferences contract, the returned set must not be modified; copy it before
     * changing.
     */
    protected Set<String> getStringSet(String key, Set<String> defaultVal) {
        return pref.getStringSet(key, defaultVal);
    }

    protected void putInt(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    protected void putFloat(String key, float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    protected float getFloat(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    protected void putLong(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected long getLong(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    /**
     * The value is a boxed Boolean, so passing null unboxes and throws NullPointerException.
     */
    protected void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A null default would also unbox and throw, even when the key is present.
     */
    protected boolean getBoolean(String key, Boolean defaultVal) {
        return pref.getBoolean(key, defaultVal);
    }

    /**
     * After removal, the matching getter returns its default again.
     */
    protected void remove(String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }
}
