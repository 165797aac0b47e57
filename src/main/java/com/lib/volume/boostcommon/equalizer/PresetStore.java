/*
 * Stores equalizer presets in a local SQLite table, one row per preset. Each row holds a name, an
 * icon name, seven band levels from 50 Hz to 12.5 kHz and a custom flag. Callers get the shared
 * instance through getInstance, then insert, list, look up by id or name, and delete rows. Reads
 * copy columns into Preset setters by column name through two cursor helpers. Raising the schema
 * version drops the table and creates it again, which discards saved rows.
 */
package com.lib.volume.boostcommon.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PresetStore extends SQLiteOpenHelper {

    /**
     * Created by the first getInstance call and reused afterwards, so every caller works with the
     * same open helper and database connection.
     */
    private static PresetStore instance;
    private Context context;

    /**
     * Builds the store only when none exists yet; later calls ignore their context argument and
     * return the first instance.
     */
    public static PresetStore getInstance(Context context){
        if(instance == null){
            instance = new PresetStore(context);
        }

        return instance;
    }

    private static final String DATABASE_NAME = "presetstore.db";
    /**
     * Raising this number makes onUpgrade run on installs that already have the database, and
     * onUpgrade deletes all stored presets.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_NAME = "preset_table";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ICON = "icon";
    private static final String COLUMN_50 = "eq_50hz";
    private static final String COLUMN_130 = "eq_130hz";
    private static final String COLUMN_320 = "eq_320hz";
    private static final String COLUMN_800 = "eq_800hz";
    private static final String COLUMN_2K = "eq_2khz";
    private static final String COLUMN_5K = "eq_5khz";
    private static final String COLUMN_12K = "eq_12p5khz";
    private static final String COLUMN_CUSTOM = "is_custom";
    /**
     * Table schema: because _id is an INTEGER PRIMARY KEY, SQLite assigns a new id on insert, and
     * is_custom becomes 0 when an insert leaves it out.
     */
    private static final String QUERRY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY"
            + "," + COLUMN_NAME + " TEXT"
            + "," + COLUMN_ICON + " TEXT"
            + "," + COLUMN_50 + " INTEGER"
            + "," + COLUMN_130 + " INTEGER"
            + "," + COLUMN_320 + " INTEGER"
            + "," + COLUMN_800 + " INTEGER"
            + "," + COLUMN_2K + " INTEGER"
            + "," + COLUMN_5K + " INTEGER"
            + "," + COLUMN_12K + " INTEGER"
            + "," + COLUMN_CUSTOM + " INTEGER DEFAULT 0"
            + ")";

    private PresetStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(QUERRY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do not migrate data: the old table is dropped and onCreate builds it again
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes every field except the id, which SQLite assigns; the new id returned by insert is
     * discarded, so callers must reload presets to learn it.
     */
    public void insertPreset(Preset preset) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_NAME, preset.getName());
        values.put(COLUMN_ICON, preset.getIconName());
        values.put(COLUMN_50, preset.getEq50hz());
        values.put(COLUMN_130, preset.getEq130hz());
        values.put(COLUMN_320, preset.getEq320hz());
        values.put(COLUMN_800, preset.getEq800hz());
        values.put(COLUMN_2K, preset.getEq2khz());
        values.put(COLUMN_5K, preset.getEq5khz());
        values.put(COLUMN_12K, preset.getEq12p5khz());
        values.put(COLUMN_CUSTOM, preset.getCustom());
        db.insert(TABLE_NAME, null, values);
    }

    public List<Preset> getPresets() {
        List<Preset> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Sorting by descending id puts rows with higher ids, normally the newer inserts,
            // first.
            String querry = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC";
            cursor = db.rawQuery(querry, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Preset preset = new Preset();

                    preset.setPresetId(getIntValue(cursor, COLUMN_ID));
                    preset.setName(getStringValue(cursor, COLUMN_NAME));
                    preset.setIconName(getStringValue(cursor, COLUMN_ICON));
                    preset.setEq50hz(getIntValue(cursor, COLUMN_50));
                    preset.setEq130hz(getIntValue(cursor, COLUMN_130));
                    preset.setEq320hz(getIntValue(cursor, COLUMN_320));
                    preset.setEq800hz(getIntValue(cursor, COLUMN_800));
                    preset.setEq2khz(getIntValue(cursor, COLUMN_2K));
                    preset.setEq5khz(getIntValue(cursor, COLUMN_5K));
                    preset.setEq12p5khz(getIntValue(cursor, COLUMN_12K));
                    preset.setCustom(getIntValue(cursor, COLUMN_CUSTOM));

                    list.add(preset);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure is only logged; the caller then gets the presets read before the error, or
            // an empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Matches the name exactly and case-sensitively through a bound parameter; returns false both
     * when no row matches and when the query throws.
     */
    public boolean isExistPresetName(String name) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String querry = "SELECT 1 FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME + "=?";
            Cursor cursor = db.rawQuery(querry, new String[]{name});
            boolean exist = (cursor.getCount() > 0);
            cursor.close();
            return exist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the single row with this id and returns null when no row matches or when reading
     * fails.
     */
    public Preset getPresets(int id) {
        Preset preset = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String querry = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + "=?";
            cursor = db.rawQuery(querry, new String[]{String.valueOf(id)});
            // With an empty result the preset stays null, so callers must check for null before
            // using it.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                preset = new Preset();

                preset.setPresetId(getIntValue(cursor, COLUMN_ID));
                preset.setName(getStringValue(cursor, COLUMN_NAME));
                preset.setIconName(getStringValue(cursor, COLUMN_ICON));
                preset.setEq50hz(getIntValue(cursor, COLUMN_50));
                preset.setEq130hz(getIntValue(cursor, COLUMN_130));
                preset.setEq320hz(getIntValue(cursor, COLUMN_320));
                preset.setEq800hz(getIntValue(cursor, COLUMN_800));
                preset.setEq2khz(getIntValue(cursor, COLUMN_2K));
                preset.setEq5khz(getIntValue(cursor, COLUMN_5K));
                preset.setEq12p5khz(getIntValue(cursor, COLUMN_12K));
                preset.setCustom(getIntValue(cursor, COLUMN_CUSTOM));
            }
            return preset;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return preset;
    }

    /**
     * Deletes by id whatever the custom flag holds; an unknown id deletes nothing, and errors are
     * only logged.
     */
    public void removeCustomPreset(int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the column up by name on each call, so results do not depend on the column order that
     * SELECT * returns.
     */
    private int getIntValue(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    private String getStringValue(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

}
