/*
 * Declares the operations on the alarm table. Inserts replace any row with the same id, and only
 * getAlarmById and deleteAlarm run directly on the caller's thread.
 */
package com.solbenia.equalizer.bassbooster.alarm.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface AlarmDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertAlarm(Alarm alarm);

    @Delete
    void deleteAlarm(Alarm alarm);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Completable updateAlarm(Alarm alarm);

    @Query("SELECT * FROM alarm")
    Single<List<Alarm>> getAllAlarm();

    @Query("SELECT * FROM alarm WHERE id=:id LIMIT 1")
    Alarm getAlarmById(int id);

    /**
     * Finds other alarms whose time_start..time_end range overlaps the given one, ends included. A
     * stored 800..1000 row matches 1000..1200 through the third clause, and the row with the given
     * id is skipped.
     */
    @Query("SELECT * FROM alarm WHERE (id!=:id AND ((:timeStart >= time_start AND :timeEnd <= time_end) " +
            "OR (:timeStart <= time_start AND :timeEnd >= time_end) " +
            "OR (:timeStart >= time_start AND :timeStart <= time_end AND :timeEnd >= time_end) " +
            "OR (:timeStart <= time_start AND :timeEnd >= time_start AND :timeEnd <= time_end)))")
    Single<List<Alarm>> checkDuplicateTime(int timeStart, int timeEnd, int id);


}
