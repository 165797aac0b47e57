package com.platform.musiclibrary.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on. Negative values show as 00:00.
     */
    public static String formatMusicTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
