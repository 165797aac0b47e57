/*
 * Room database implementation for the alarm table, at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the alarm table and Room's master table, records the
 * identity hash Room checks, and starts invalidation tracking when the database opens.
 * clearAllTables empties the table inside a transaction off the main thread. getAlarmDao lazily
 * creates one shared DAO.
 */
package com.solbenia.equalizer.bassbooster.alarm.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation Room's builder looks up for AlarmDatabase (AlarmDatabase + "_Impl"), in the
 * form Room's compiler gives it, beside the AlarmDao_Impl it hands out. The table follows Alarm's
 * columns.
 */
@SuppressWarnings("unchecked")
public final class AlarmDatabase_Impl extends AlarmDatabase {
  /**
   * RoomOpenHelper compares this value with the one stored in room_master_table when the database
   * opens, so it must stay in step with the schema below.
   */
  private static final String IDENTITY_HASH = "d8f2e2419fb07a86a7e944813f121fe4";

  /**
   * volatile, so the double-checked creation in getAlarmDao hands other threads a fully built DAO.
   */
  private volatile AlarmDao _alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so a row inserted without an id gets a new one. name and
        // day_in_week may hold null; every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL, `day_in_week` TEXT, `is_default` INTEGER NOT NULL, `volume_system` INTEGER NOT NULL, `volume_ring` INTEGER NOT NULL, `volume_music` INTEGER NOT NULL, `volume_notification` INTEGER NOT NULL, `volume_call` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so OR REPLACE keeps exactly one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the alarm table is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `alarm`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so there is no older schema to check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the alarm table is tracked, with no shadow or view tables, so observers hear about
    // changes to that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    try {
      super.beginTransaction();
      // Deletes the rows but keeps the table. SQLite's AUTOINCREMENT counter survives, so new ids
      // continue after the highest one used.
      super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `alarm`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the delete commits only if setTransactionSuccessful was
      // reached and rolls back otherwise.
      super.endTransaction();
    }
  }

  @Override
  public AlarmDao getAlarmDao() {
    // Once the DAO exists it is returned without taking the lock.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized (this) {
        if (_alarmDao == null) {
          _alarmDao = new AlarmDao_Impl(this);
        }
        return _alarmDao;
      }
    }
  }
}
