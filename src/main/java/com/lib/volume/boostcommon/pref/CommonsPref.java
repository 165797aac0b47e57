/*
 * Provides one process-wide wrapper over the private Commons_pref SharedPreferences file, with a
 * put and get method for each value type. The first call to get opens the file. Every put writes
 * one key and commits it with apply, which updates memory at once and saves to disk in the
 * background. Each getter returns the supplied default when the key is absent.
 */
package com.lib.volume.boostcommon.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonsPref {
    /**
     * Static and assigned in the constructor, which runs once, so all calls share the same
     * preferences file.
     */
    private static SharedPreferences pref;
    private static CommonsPref instance;

    /**
     * The lock re-checks instance, so threads that race on first use do not each build their own;
     * later context arguments are ignored.
     */
    public static CommonsPref get(Context context) {
        if (instance == null) {
            synchronized (CommonsPref.class) {
                if (instance == null) {
                    instance = new CommonsPref(context);
                }
            }
        }
        return instance;
    }

    private CommonsPref(Context context) {
        pref = context.getSharedPreferences("Commons_pref", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String value) {
        return pref.getString(key, value);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int value) {
        return pref.getInt(key, value);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloat(String key, float value) {
        return pref.getFloat(key, value);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long value) {
        return pref.getLong(key, value);
    }

    /**
     * The Boolean parameter is unboxed when it is handed to the editor.
     */
    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, Boolean value) {
        return pref.getBoolean(key, value);
    }
}
