/*
 * Gives typed reads, a clear, an emptiness check and a JSON dump over one app-private
 * SharedPreferences file chosen by subName. Strings saved in encrypted form are read back through
 * getEString, which decrypts them with ConfigCipher using the app code from CyneDorApp. The
 * preferences handle is set only in the constructor, so every other method depends on it having
 * been created there.
 */
package com.cynedor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one private preferences file per subName, named "app.cynedor." followed by subName, so
 * different subNames never share keys.
 */
public final class CyneDorNode {
    /**
     * Stays null when the constructor gets a null context or an empty subName; then every method
     * but isEmpty throws NullPointerException.
     */
    private SharedPreferences sharedPreferences;
    private WeakReference<Context> contextRef;

    public CyneDorNode(Context context, String subName) {
        contextRef = new WeakReference<Context>(context);
        // The caller's own reference keeps the context reachable here, so context1 is null only
        // when a null context was passed in.
        Context context1 = contextRef.get();
        if (context1!=null) {
            if (!TextUtils.isEmpty(subName)) {
                String name = "app.cynedor." + subName;
                sharedPreferences = context1.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
    }

    public void clearAll() {
        sharedPreferences.edit().clear().apply();
    }

    public String dump() {
        CyneDorApp config = CyneDorApp.get();
        if (config!=null) {
            // Output is suppressed only when a config exists and disables dumps. With no
            // CyneDorApp instance the whole map is serialized.
            if (!config.dumpEnabled) return "";
        }

        Map<String, ?> maps = sharedPreferences.getAll();
        Gson gson = new Gson();
        return gson.toJson(maps);
    }

    public boolean getBool(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * get the decrypted value of an encrypted string see {@link String}
     * @param key {@link String}
     * **/
    public String getEString(String key) {
        String encryptedText = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(encryptedText)) return "";

        try {
            // replace removes every occurrence of "E." anywhere in the text, not only a leading
            // one, and trim then strips surrounding whitespace before decryption.
            String cipText = encryptedText.replace("E.", "").trim();
            // If CyneDorApp.get() returns null, or decryption fails, the exception is caught below
            // and the method returns "".
            byte[] cipTextArray = ConfigCipher.decrypt(cipText, CyneDorApp.get().getAppCode());
            return new String(cipTextArray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public boolean isEmpty() {
        try {
            // Any failure, including a null preferences handle, is reported as empty rather than
            // thrown.
            return sharedPreferences.getAll().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
