/*
 * Room entity for the table alarm, with each public field mapped to the named column. Rows are
 * written and read through AlarmDao_Impl, which stores dayInWeek as the string made by
 * Converters.fromIntegerList.
 */
package com.solbenia.equalizer.bassbooster.alarm.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "alarm")
public class Alarm {

    /**
     * Left at 0 for a new row, since the insert binds it through nullif(?, 0) and SQLite then
     * assigns the next key, which insertAlarm emits.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    /**
     * These defaults only apply to objects built in code. Rows read back overwrite every field, so
     * a stored NULL name reads back as null, not this text.
     */
    @ColumnInfo(name = "name")
    public String name = "Volume control";

    @ColumnInfo(name = "time_start")
    public int timeStart = 800;

    @ColumnInfo(name = "time_end")
    public int timeEnd = 1000;

    @ColumnInfo(name = "is_enable")
    public boolean isEnable = true;

    @ColumnInfo(name = "day_in_week")
    public List<Integer> dayInWeek;

    @ColumnInfo(name = "is_default")
    public boolean isDefault;

    @ColumnInfo(name = "volume_system")
    public int volumeSystem;

    @ColumnInfo(name = "volume_ring")
    public int volumeRing;

    @ColumnInfo(name = "volume_music")
    public int volumeMusic;

    @ColumnInfo(name = "volume_notification")
    public int volumeNotification;

    @ColumnInfo(name = "volume_call")
    public int volumeCall;

    @NonNull
    @Override
    public String toString() {
        return "alarm{" +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", isEnable='" + isEnable + '\'' +
                ", dayInWeek='" + dayInWeek + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", volumeSystem='" + volumeSystem + '\'' +
                ", volumeRing='" + volumeRing + '\'' +
                ", volumeMusic='" + volumeMusic + '\'' +
                ", volumeNotification=" + volumeNotification + '\'' +
                ", volumeCall=" + volumeCall +
                '}';
    }

}
