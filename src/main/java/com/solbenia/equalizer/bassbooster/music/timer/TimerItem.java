/*
 * Holds one duration in minutes and its label, which is the number followed by an apostrophe; for
 * example, 45 gives "45'".
 */
package com.solbenia.equalizer.bassbooster.music.timer;

import java.util.Locale;

public class TimerItem {
    public String title;
    public int time_minute;

    public TimerItem(int time) {
        this.title = String.format(Locale.US, "%d'", time);
        this.time_minute = time;
    }
}
