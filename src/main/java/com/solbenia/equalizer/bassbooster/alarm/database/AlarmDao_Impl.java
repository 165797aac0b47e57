/*
 * Implements AlarmDao over a RoomDatabase by binding Alarm fields to SQL statements and mapping
 * cursor rows back to Alarm objects. The constructor builds three statement adapters that
 * insertAlarm, updateAlarm and deleteAlarm reuse, and each write runs in its own transaction.
 * insertAlarm and updateAlarm return RxJava types whose work runs on subscription, while
 * deleteAlarm and getAlarmById execute at once on the calling thread. The three queries share one
 * row-to-Alarm mapping that turns 0/1 integers into booleans and the day_in_week string into a
 * list through Converters.
 */
package com.solbenia.equalizer.bassbooster.alarm.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AlarmDao_Impl implements AlarmDao {
  /**
   * Shared by all adapters and queries; every transaction and cursor in this class is opened on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for each insert; it binds all twelve columns.
   */
  private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

  /**
   * Deletes by primary key only, so fields other than id in the passed Alarm have no effect.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

  /**
   * Rewrites every column of the row whose id matches the passed Alarm's id.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;

  /**
   * Creates the adapters up front. Each query string must list its columns in the same order as
   * the bind indexes below, because binding is purely positional.
   */
  public AlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite generate a new key. A
        // non-zero id that already exists replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `alarm` (`id`,`name`,`time_start`,`time_end`,`is_enable`,`day_in_week`,`is_default`,`volume_system`,`volume_ring`,`volume_music`,`volume_notification`,`volume_call`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // Bound as-is even when 0; the nullif in the query is what treats 0 as unset.
        stmt.bindLong(1, value.id);
        // A null name is stored as SQL NULL, not as the default text set in Alarm.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.timeStart);
        stmt.bindLong(4, value.timeEnd);
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0.
        _tmp = value.isEnable ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        // The list becomes a string through Converters, and a null result is stored as NULL.
        _tmp_1 = Converters.fromIntegerList(value.dayInWeek);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isDefault ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.volumeSystem);
        stmt.bindLong(9, value.volumeRing);
        stmt.bindLong(10, value.volumeMusic);
        stmt.bindLong(11, value.volumeNotification);
        stmt.bindLong(12, value.volumeCall);
      }
    };
    this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarm` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // Only the key is bound, and a row with this id is removed if one exists.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: twelve new column values, then the id in the WHERE clause, so an
        // Alarm whose id is not in the table changes nothing.
        return "UPDATE OR REPLACE `alarm` SET `id` = ?,`name` = ?,`time_start` = ?,`time_end` = ?,`is_enable` = ?,`day_in_week` = ?,`is_default` = ?,`volume_system` = ?,`volume_ring` = ?,`volume_music` = ?,`volume_notification` = ?,`volume_call` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.timeStart);
        stmt.bindLong(4, value.timeEnd);
        final int _tmp;
        _tmp = value.isEnable ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        _tmp_1 = Converters.fromIntegerList(value.dayInWeek);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isDefault ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.volumeSystem);
        stmt.bindLong(9, value.volumeRing);
        stmt.bindLong(10, value.volumeMusic);
        stmt.bindLong(11, value.volumeNotification);
        stmt.bindLong(12, value.volumeCall);
        // Index 13 is the WHERE id. Because it equals index 1, an update never changes the key
        // itself.
        stmt.bindLong(13, value.id);
      }
    };
  }

  /**
   * Nothing is written until the Single is subscribed, and each subscription runs the insert
   * again. It emits the row id from insertAndReturnId, for example 5 when SQLite assigns key 5 to
   * a new alarm.
   */
  @Override
  public Single<Long> insertAlarm(final Alarm alarm) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction wraps one statement. endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception rolls the insert back.
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Runs synchronously on the calling thread and returns nothing, so the caller cannot tell
   * whether a row matched.
   */
  @Override
  public void deleteAlarm(final Alarm alarm) {
    // Throws when the current thread is inside a suspending transaction, before any transaction is
    // started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarm.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred like insertAlarm: the update runs on subscription. The Completable completes even
   * when no row has the given id, because the affected-row count from handle is dropped.
   */
  @Override
  public Completable updateAlarm(final Alarm alarm) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAlarm.handle(alarm);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The query reruns on each subscription through RxRoom.createSingle. Row order is not defined
   * because the SQL has no ORDER BY, and the list is empty when the table has no rows.
   */
  @Override
  public Single<List<Alarm>> getAllAlarm() {
    final String _sql = "SELECT * FROM alarm";
    // Acquired once per call with 0 bind arguments, and kept until the callable is finalized so
    // repeated subscriptions can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Alarm>>() {
      @Override
      public List<Alarm> call() throws Exception {
        // false means the cursor is not copied first; null means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
          final int _cursorIndexOfDayInWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_in_week");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfVolumeSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_system");
          final int _cursorIndexOfVolumeRing = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_ring");
          final int _cursorIndexOfVolumeMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_music");
          final int _cursorIndexOfVolumeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_notification");
          final int _cursorIndexOfVolumeCall = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_call");
          // Sized from the row count so the list does not grow while it is filled.
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alarm _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The new Alarm's defaults, such as the name text and the times 800 and 1000, are all
            // overwritten from the row, so they never appear in loaded data.
            _item = new Alarm();
            _item.id = _tmpId;
            final String _tmpName;
            // A NULL name stays null rather than falling back to the default name.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final int _tmpTimeStart;
            _tmpTimeStart = _cursor.getInt(_cursorIndexOfTimeStart);
            _item.timeStart = _tmpTimeStart;
            final int _tmpTimeEnd;
            _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
            _item.timeEnd = _tmpTimeEnd;
            final boolean _tmpIsEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
            // Any non-zero value counts as true, so a stored 2 still reads as enabled.
            _tmpIsEnable = _tmp != 0;
            _item.isEnable = _tmpIsEnable;
            final List<Integer> _tmpDayInWeek;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDayInWeek)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDayInWeek);
            }
            // A NULL column is passed on as null, and the resulting list comes from Converters.
            _tmpDayInWeek = Converters.fromString(_tmp_1);
            _item.dayInWeek = _tmpDayInWeek;
            final boolean _tmpIsDefault;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_2 != 0;
            _item.isDefault = _tmpIsDefault;
            final int _tmpVolumeSystem;
            _tmpVolumeSystem = _cursor.getInt(_cursorIndexOfVolumeSystem);
            _item.volumeSystem = _tmpVolumeSystem;
            final int _tmpVolumeRing;
            _tmpVolumeRing = _cursor.getInt(_cursorIndexOfVolumeRing);
            _item.volumeRing = _tmpVolumeRing;
            final int _tmpVolumeMusic;
            _tmpVolumeMusic = _cursor.getInt(_cursorIndexOfVolumeMusic);
            _item.volumeMusic = _tmpVolumeMusic;
            final int _tmpVolumeNotification;
            _tmpVolumeNotification = _cursor.getInt(_cursorIndexOfVolumeNotification);
            _item.volumeNotification = _tmpVolumeNotification;
            final int _tmpVolumeCall;
            _tmpVolumeCall = _cursor.getInt(_cursorIndexOfVolumeCall);
            _item.volumeCall = _tmpVolumeCall;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception while mapping a row does not leak the cursor.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, since every subscription
      // needs it bound and ready.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup on the caller's thread. It returns null when no row has this id, otherwise the
   * single row allowed by LIMIT 1.
   */
  @Override
  public Alarm getAlarmById(final int id) {
    final String _sql = "SELECT * FROM alarm WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite placeholder indexes start at 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
      final int _cursorIndexOfDayInWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_in_week");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfVolumeSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_system");
      final int _cursorIndexOfVolumeRing = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_ring");
      final int _cursorIndexOfVolumeMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_music");
      final int _cursorIndexOfVolumeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_notification");
      final int _cursorIndexOfVolumeCall = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_call");
      final Alarm _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new Alarm();
        _result.id = _tmpId;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.name = _tmpName;
        final int _tmpTimeStart;
        _tmpTimeStart = _cursor.getInt(_cursorIndexOfTimeStart);
        _result.timeStart = _tmpTimeStart;
        final int _tmpTimeEnd;
        _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
        _result.timeEnd = _tmpTimeEnd;
        final boolean _tmpIsEnable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
        _tmpIsEnable = _tmp != 0;
        _result.isEnable = _tmpIsEnable;
        final List<Integer> _tmpDayInWeek;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDayInWeek)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDayInWeek);
        }
        _tmpDayInWeek = Converters.fromString(_tmp_1);
        _result.dayInWeek = _tmpDayInWeek;
        final boolean _tmpIsDefault;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_2 != 0;
        _result.isDefault = _tmpIsDefault;
        final int _tmpVolumeSystem;
        _tmpVolumeSystem = _cursor.getInt(_cursorIndexOfVolumeSystem);
        _result.volumeSystem = _tmpVolumeSystem;
        final int _tmpVolumeRing;
        _tmpVolumeRing = _cursor.getInt(_cursorIndexOfVolumeRing);
        _result.volumeRing = _tmpVolumeRing;
        final int _tmpVolumeMusic;
        _tmpVolumeMusic = _cursor.getInt(_cursorIndexOfVolumeMusic);
        _result.volumeMusic = _tmpVolumeMusic;
        final int _tmpVolumeNotification;
        _tmpVolumeNotification = _cursor.getInt(_cursorIndexOfVolumeNotification);
        _result.volumeNotification = _tmpVolumeNotification;
        final int _tmpVolumeCall;
        _tmpVolumeCall = _cursor.getInt(_cursorIndexOfVolumeCall);
        _result.volumeCall = _tmpVolumeCall;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away here because the query has already run, and nothing reuses the
      // statement afterwards.
      _statement.release();
    }
  }

  /**
   * Binds all arguments now, at call time, but runs the overlap query on each subscription. Rows
   * with the given id are excluded, so an alarm being edited does not match itself.
   */
  @Override
  public Single<List<Alarm>> checkDuplicateTime(final int timeStart, final int timeEnd, final int id) {
    // The named parameters become eleven positional ones in the order they appear: id first, then
    // timeStart and timeEnd as each clause uses them.
    final String _sql = "SELECT * FROM alarm WHERE (id!=? AND ((? >= time_start AND ? <= time_end) OR (? <= time_start AND ? >= time_end) OR (? >= time_start AND ? <= time_end AND ? >= time_end) OR (? <= time_start AND ? >= time_start AND ? <= time_end)))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    // Order follows the SQL: 1 id, 2-3 start/end, 4-5 start/end, 6-7 start twice, 8 end, 9 start,
    // 10-11 end twice. With start 900, end 1100 and a stored 800..1000 row, placeholders 6 to 8
    // give 900>=800, 900<=1000 and 1100>=1000, so that row is returned.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeEnd);
    _argIndex = 4;
    _statement.bindLong(_argIndex, timeStart);
    _argIndex = 5;
    _statement.bindLong(_argIndex, timeEnd);
    _argIndex = 6;
    _statement.bindLong(_argIndex, timeStart);
    _argIndex = 7;
    _statement.bindLong(_argIndex, timeStart);
    _argIndex = 8;
    _statement.bindLong(_argIndex, timeEnd);
    _argIndex = 9;
    _statement.bindLong(_argIndex, timeStart);
    _argIndex = 10;
    _statement.bindLong(_argIndex, timeEnd);
    _argIndex = 11;
    _statement.bindLong(_argIndex, timeEnd);
    return RxRoom.createSingle(new Callable<List<Alarm>>() {
      @Override
      public List<Alarm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
          final int _cursorIndexOfDayInWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_in_week");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfVolumeSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_system");
          final int _cursorIndexOfVolumeRing = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_ring");
          final int _cursorIndexOfVolumeMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_music");
          final int _cursorIndexOfVolumeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_notification");
          final int _cursorIndexOfVolumeCall = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_call");
          // Each row is mapped exactly as in getAllAlarm and getAlarmById, so a change to the
          // Alarm columns must be made in all three copies of this mapping.
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alarm _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Alarm();
            _item.id = _tmpId;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final int _tmpTimeStart;
            _tmpTimeStart = _cursor.getInt(_cursorIndexOfTimeStart);
            _item.timeStart = _tmpTimeStart;
            final int _tmpTimeEnd;
            _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
            _item.timeEnd = _tmpTimeEnd;
            final boolean _tmpIsEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
            _tmpIsEnable = _tmp != 0;
            _item.isEnable = _tmpIsEnable;
            final List<Integer> _tmpDayInWeek;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDayInWeek)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDayInWeek);
            }
            _tmpDayInWeek = Converters.fromString(_tmp_1);
            _item.dayInWeek = _tmpDayInWeek;
            final boolean _tmpIsDefault;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_2 != 0;
            _item.isDefault = _tmpIsDefault;
            final int _tmpVolumeSystem;
            _tmpVolumeSystem = _cursor.getInt(_cursorIndexOfVolumeSystem);
            _item.volumeSystem = _tmpVolumeSystem;
            final int _tmpVolumeRing;
            _tmpVolumeRing = _cursor.getInt(_cursorIndexOfVolumeRing);
            _item.volumeRing = _tmpVolumeRing;
            final int _tmpVolumeMusic;
            _tmpVolumeMusic = _cursor.getInt(_cursorIndexOfVolumeMusic);
            _item.volumeMusic = _tmpVolumeMusic;
            final int _tmpVolumeNotification;
            _tmpVolumeNotification = _cursor.getInt(_cursorIndexOfVolumeNotification);
            _item.volumeNotification = _tmpVolumeNotification;
            final int _tmpVolumeCall;
            _tmpVolumeCall = _cursor.getInt(_cursorIndexOfVolumeCall);
            _item.volumeCall = _tmpVolumeCall;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime as in getAllAlarm: the bound statement lives as long as the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
