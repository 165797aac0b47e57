package com.solbenia.equalizer.bassbooster.alarm.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a List<Integer> column (the alarm's days of the week) as JSON text, e.g. "[1,3,5]".
 */
public class Converters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromIntegerList(List<Integer> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public static List<Integer> fromString(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<List<Integer>>() {
        }.getType());
    }
}
