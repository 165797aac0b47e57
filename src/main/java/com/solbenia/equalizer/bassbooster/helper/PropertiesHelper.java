/*
 * Reads one key from a .properties file in the app's assets, opening and parsing the file again on
 * every call.
 */
package com.solbenia.equalizer.bassbooster.helper;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesHelper {
    public static String getProperty(Context context, String fileName, String keyName) {
        String result = "";
        // An unreadable or missing file is caught and leaves "" as the result; a file that loads
        // but lacks the key returns null.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            result = properties.getProperty(keyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
