/*
 * Converts text to and from Base64 through UTF-8 bytes; with DEFAULT, encoded output breaks lines
 * every 76 characters and ends with a newline.
 */
package com.solbenia.equalizer.bassbooster.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String decodeBase64(String text) {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String encodeBase64(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

}
