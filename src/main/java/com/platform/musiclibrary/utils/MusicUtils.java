/*
 * Reads the device's music library from MediaStore into SongInfo records for the player queue. One
 * query over external audio, restricted to rows flagged as music and sorted by title, is mapped
 * row by row. The cursor is closed even if mapping a row throws.
 */
package com.platform.musiclibrary.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    /**
     * Appending an album id to this base gives that album's cover uri.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * The device's music files from MediaStore, by title. The url is the file path, the cover the
     * album art uri.
     */
    public static List<SongInfo> prepareSongData(Context context) {
        List<SongInfo> songs = new ArrayList<>();
        // The order of these columns fixes the indexes 0 to 5 read below; reordering them means
        // changing those reads.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor returns an empty list instead of throwing.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.setSongId(String.valueOf(cursor.getLong(0)));
                song.setSongName(cursor.getString(1));
                song.setArtist(cursor.getString(2));
                // A file path, not an http url, so BaseUtil treats these songs as local and fully
                // buffered.
                song.setSongUrl(cursor.getString(3));
                song.setDuration(cursor.getLong(4));
                song.setSongCover(ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(5)).toString());
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
