/*
 * Carries one event code plus at most one payload: each constructor sets the code and one of alarm
 * time, boost value or online flag, leaving the rest at Java defaults (0L, 0, false).
 */
package com.solbenia.equalizer.bassbooster.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageEvent {

    private int eventSetting;
    private boolean isOnline;
    private long timeSetAlarm;
    private int valueBoost;

    public MessageEvent(@EventSetting int eventSetting) {
        this.eventSetting = eventSetting;
    }

    public MessageEvent(@EventSetting int eventSetting, long timeSetAlarm) {
        this.eventSetting = eventSetting;
        this.timeSetAlarm = timeSetAlarm;
    }

    /**
     * Overloads resolve by argument type: new MessageEvent(CHANGE_BOOST, 5) lands here because 5
     * is an int, while an alarm time must be passed as a long, such as 5L, to reach the
     * constructor above.
     */
    public MessageEvent(@EventSetting int eventSetting, int valueBoost) {
        this.eventSetting = eventSetting;
        this.valueBoost = valueBoost;
    }

    public MessageEvent(@EventSetting int eventSetting, boolean isOnline) {
        this.eventSetting = eventSetting;
        this.isOnline = isOnline;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public int getEventSetting() {
        return eventSetting;
    }

    public long getTimeSetAlarm() {
        return timeSetAlarm;
    }

    public int getValueBoostChange() {
        return valueBoost;
    }

    /**
     * With source retention, lint checks these codes at call sites, but nothing checks them at
     * runtime.
     */
    @IntDef({EventSetting.UPDATE_STOTY, EventSetting.CHANGE_BOOST, EventSetting.SWITCH_EQUALIZER_ON_FLOATING, EventSetting.CHANGE_PLAYLIST, EventSetting.ADD_ALARM_SUCCESS, EventSetting.REFRESH_MUSIC_RECOMMEND, EventSetting.PURCHASED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventSetting {
        int UPDATE_STOTY = 0;
        int CHANGE_BOOST = 1;
        int SWITCH_EQUALIZER_ON_FLOATING = 2;
        int CHANGE_PLAYLIST = 3;
        int ADD_ALARM_SUCCESS = 4;
        int REFRESH_MUSIC_RECOMMEND = 5;
        int PURCHASED = 6;
    }
}
