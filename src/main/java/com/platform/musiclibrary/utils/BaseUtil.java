package com.platform.musiclibrary.utils;

public class BaseUtil {

    /**
     * An http or https url is an online source; a file path or content uri is local.
     */
    public static boolean isOnLineSource(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
