/*
 * Room database holding the alarm table at schema version 1, with Converters handling the
 * List<Integer> column.
 */
package com.solbenia.equalizer.bassbooster.alarm.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = Alarm.class, version = 1)
@TypeConverters({Converters.class})
public abstract class AlarmDatabase extends RoomDatabase {

    public abstract AlarmDao getAlarmDao();
}
