/*
 * Process-wide wrapper around the private peripheral_pref SharedPreferences file. Named accessors
 * cover the policy flag, the boost switches, stored class names and the open-app marker, while the
 * generic typed getters and setters let other classes use their own keys; the receivers read and
 * write pp_connected_bluetooth, pp_name_device_bluetooth, pp_is_open_app and the bluetooth timing
 * keys this way. Every write goes through apply, so readers in this process see it at once and it
 * reaches disk in the background.
 */
package com.lib.volume.boostperipheral.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PeripheralPrefManager {

    private static PeripheralPrefManager instance;

    private SharedPreferences sharedPreferences;

    private PeripheralPrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences("peripheral_pref", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation: only the context from the first call opens the file, and later
     * calls ignore their argument.
     */
    public static PeripheralPrefManager get(Context context) {
        if (instance == null) {
            synchronized (PeripheralPrefManager.class) {
                if (instance == null)
                    instance = new PeripheralPrefManager(context);
            }
        }
        return instance;
    }

    /**
     * Stored under the key the receivers read with getInt; they act only while it is 0, which is
     * also their default.
     */
    public void putOpenApp(int isOpenApp) {
        sharedPreferences.edit().putInt("pp_is_open_app", isOpenApp).apply();
    }

    public void putAccessPolicy(boolean isAccess) {
        sharedPreferences.edit().putBoolean("pp_access_policy", isAccess).apply();
    }

    /**
     * Reads false until putAccessPolicy(true) has been called.
     */
    public boolean getAccessPolicy() {
        return sharedPreferences.getBoolean("pp_access_policy", false);
    }

    public void enableBoostPeripheral(boolean enable) {
        sharedPreferences.edit().putBoolean("pp_enable_peripherals", enable).apply();
    }

    /**
     * The caller supplies the value returned when the switch was never written;
     * isEnablePeripheralServer works the same way.
     */
    public boolean isEnableBoostPeripheral(boolean defaultValue) {
        return sharedPreferences.getBoolean("pp_enable_peripherals", defaultValue);
    }


    public void putClassHistory(String clsName) {
        sharedPreferences.edit().putString("pp_class_history", clsName).apply();
    }

    public String getClassHistory() {
        return sharedPreferences.getString("pp_class_history", "");
    }

    public void putClassMain(String clsName) {
        sharedPreferences.edit().putString("pp_class_main", clsName).apply();
    }

    public String getClassMain() {
        return sharedPreferences.getString("pp_class_main", "");
    }

    public void enablePeripheralServer(boolean enable) {
        sharedPreferences.edit().putBoolean("pp_enable_peripheral_server", enable).apply();
    }

    public boolean isEnablePeripheralServer(boolean defaultValue) {
        return sharedPreferences.getBoolean("pp_enable_peripheral_server", defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }


    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

}
