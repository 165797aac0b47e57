package com.solbenia.equalizer.bassbooster.alarm.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the volume profile database for one screen or receiver, and closes it in onDestroy.
 * getAlarmById is called on the main thread by AlarmReceiver, so main thread queries are allowed.
 */
public class RxSupportDatabase {
    private static final String DATABASE_NAME = "alarm.db";
    private final AlarmDatabase database;

    public RxSupportDatabase(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AlarmDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public AlarmDao getAlarmDao() {
        return database.getAlarmDao();
    }

    public void onDestroy() {
        database.close();
    }
}
