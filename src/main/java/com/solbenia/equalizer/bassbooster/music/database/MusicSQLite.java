/*
 * Keeps the music player's local data in one SQLite file: search terms, cached lyrics, songs
 * played from online sources, user playlists with their songs, and a saved snapshot of a song
 * list. One shared instance opens a writable connection when it is built, and most methods reopen
 * it lazily if the field is null. Fire-and-forget writes run through RxUtil's schedulers, while
 * the Single and Completable methods do no work until the caller subscribes, on the caller's
 * schedulers. Most failures are printed and swallowed, so callers get empty results or normal
 * completion instead of errors. Playlist songs point to their playlist through the playlist_id
 * column, and the snapshot table reuses that schema with id -1.
 */
package com.solbenia.equalizer.bassbooster.music.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solbenia.equalizer.bassbooster.music.permission.PermissionUtils;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.utils.BaseUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton helper that owns the schema, its upgrade from version 1, and every query the music
 * screens run against the history database.
 */
public class MusicSQLite extends SQLiteOpenHelper {

    /**
     * The one shared helper, created by the first getInstance call and reused after that.
     */
    private static volatile MusicSQLite instance = null;
    /**
     * File name and schema version. Raising the version makes onUpgrade run on existing installs,
     * and any new tables must then be added there as well as in onCreate.
     */
    private static final String HISTORY_DATABASE_NAME = "history.db";
    private static final int HISTORY_DATABASE_VERSION = 2;
    /**
     * Kept only for the storage-permission check in addPlayOnlineHistory.
     */
    private Context context;
    /**
     * The connection shared by every method. Queries run on whatever thread subscribes, and all of
     * them use this one object.
     */
    private SQLiteDatabase database;
    //table name
    private final String TABLE_HISTORY = "search_history";
    /**
     * Each table has an integer id primary key, so insert order decides the order of rows read
     * back with "id DESC" or "id ASC".
     */
    private final String TABLE_MUSIC_LYRIC = "music_lyric";
    private final String TABLE_MUSIC_ONLINE_HISTORY = "music_online_history";
    private final String TABLE_MUSIC_PLAYLIST_SONG = "music_playlist_song";
    private final String TABLE_MUSIC_PLAYLIST = "music_playlist";
    private final String TABLE_MUSIC_PLAYLIST_HISTORY = "music_playlist_history";

    //key column
    private final String COLUMN_ID = "id";
    /**
     * Links a row in music_playlist_song to music_playlist.id. Rows written by
     * updatePlaylistHistory hold -1 here.
     */
    private final String COLUMN_PLAYLIST_ID = "playlist_id";
    private final String COLUMN_SEARCH = "search_content";
    private final String COLUMN_PLAYLIST_TITLE = "playlist_title";
    private final String COLUMN_LYRIC_TITLE = "lyric_title";
    private final String COLUMN_LYRIC_CONTENT = "lyric_content";
    //TABLE_MUSIC_ONLINE_HISTORY
    private final String COLUMN_MUSIC_ONLINE_ID = "music_id";
    private final String COLUMN_MUSIC_ONLINE_ARTIST = "music_artist";
    private final String COLUMN_MUSIC_ONLINE_COVER = "music_cover";
    /**
     * The stored column name is the string value, not the constant name. Changing the string would
     * hide the duration values already on disk.
     */
    private final String COLUMN_MUSIC_ONLINE_DURATION = "music_durtation";
    private final String COLUMN_MUSIC_ONLINE_URL = "music_url";
    private final String COLUMN_MUSIC_ONLINE_SONG_NAME = "music_song_name";
    private final String COLUMN_MUSIC_ONLINE_PLAY_COUNT = "music_play_count";
    private final String COLUMN_MUSIC_ONLINE_LYRIC = "music_lyric";


    /**
     * getWritableDatabase opens or creates the file right away, so onCreate or onUpgrade runs
     * inside this constructor on first use.
     */
    private MusicSQLite(Context context) {
        super(context, HISTORY_DATABASE_NAME, null, HISTORY_DATABASE_VERSION);
        this.database = getWritableDatabase();
        this.context = context;
    }

    /**
     * Only the Context from the first call is kept. Contexts passed on later calls are ignored.
     */
    public static MusicSQLite getInstance(Context context) {
        //singleton
        if (instance == null) {
            instance = new MusicSQLite(context);
        }
        return instance;
    }

    /**
     * Runs only when the database file is first created, and builds all six tables. IF NOT EXISTS
     * lets the same statements run again without error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A SQLException from any statement stops the rest of the block and is only printed, so
        // the tables after the failing one are not created.
        try{
            String CREATE_HISTORY_TABLE = new StringBuilder()
                    .append("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY, ")
                    .append(COLUMN_SEARCH + " TEXT  ) ")
                    .toString();
            db.execSQL(CREATE_HISTORY_TABLE);

            String CREATE_MUSIC_LYRIC_TABLE = new StringBuilder()
                    .append("CREATE TABLE IF NOT EXISTS " + TABLE_MUSIC_LYRIC + " ( " +COLUMN_ID + " INTEGER PRIMARY KEY, ")
                    .append(COLUMN_LYRIC_TITLE + " TEXT, ")
                    .append(COLUMN_LYRIC_CONTENT + " TEXT  ) ")
                    .toString();
            db.execSQL(CREATE_MUSIC_LYRIC_TABLE);


            String CREATE_MUSIC_ONLINE_HISTORY_TABLE = new StringBuilder()
                    .append("CREATE TABLE IF NOT EXISTS " + TABLE_MUSIC_ONLINE_HISTORY + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY, ")
                    .append(COLUMN_MUSIC_ONLINE_ID + " TEXT, ")
                    .append(COLUMN_MUSIC_ONLINE_ARTIST + " TEXT, ")
                    .append(COLUMN_MUSIC_ONLINE_COVER + " TEXT, ")
                    .append(COLUMN_MUSIC_ONLINE_DURATION + " INTEGER, ")
                    .append(COLUMN_MUSIC_ONLINE_URL + " TEXT, ")
                    .append(COLUMN_MUSIC_ONLINE_SONG_NAME + " TEXT, ")
                    .append(COLUMN_MUSIC_ONLINE_PLAY_COUNT + " INTEGER, ")
                    .append(COLUMN_MUSIC_ONLINE_LYRIC + " TEXT  ) ")
                    .toString();
            db.execSQL(CREATE_MUSIC_ONLINE_HISTORY_TABLE);


            // Holds only an id and a title. Songs live in music_playlist_song and refer to this
            // id.
            String CREATE_MUSIC_PLAYLIST_TABLE = createTablePlaylist();

            db.execSQL(CREATE_MUSIC_PLAYLIST_TABLE);


            // The playlist-song table and the snapshot table share one column layout built by
            // createTableNew.
            String CREATE_MUSIC_PLAYLIST_SONG_TABLE = createTableNew(TABLE_MUSIC_PLAYLIST_SONG);
            db.execSQL(CREATE_MUSIC_PLAYLIST_SONG_TABLE);

            String CREATE_MUSIC_PLAYLIST_HISTORY_TABLE = createTableNew(TABLE_MUSIC_PLAYLIST_HISTORY);
            db.execSQL(CREATE_MUSIC_PLAYLIST_HISTORY_TABLE);


        }catch (SQLException e){
            e.printStackTrace();
        }
    }



    /**
     * Brings a version-1 database up to version 2 by adding the three playlist tables. The older
     * search, lyric and online-history tables and their rows are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables have no foreign keys, so the order of these three statements does not matter.
        if(oldVersion<2){
            String CREATE_MUSIC_PLAYLIST_SONG_TABLE = createTableNew(TABLE_MUSIC_PLAYLIST_SONG);
            db.execSQL(CREATE_MUSIC_PLAYLIST_SONG_TABLE);

            String CREATE_MUSIC_PLAYLIST_HISTORY_TABLE = createTableNew(TABLE_MUSIC_PLAYLIST_HISTORY);
            db.execSQL(CREATE_MUSIC_PLAYLIST_HISTORY_TABLE);

            String CREATE_MUSIC_PLAYLIST_TABLE = createTablePlaylist();
            db.execSQL(CREATE_MUSIC_PLAYLIST_TABLE);

        }
    }
    /**
     * Builds the shared song-row schema: the same columns as the online history table plus
     * playlist_id. It takes the table name as a parameter so one definition serves both tables.
     */
    private String createTableNew(String table){
        String createTable = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS " + table + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY, ")
                .append(COLUMN_PLAYLIST_ID + " INTEGER, " )
                .append(COLUMN_MUSIC_ONLINE_ID + " TEXT, ")
                .append(COLUMN_MUSIC_ONLINE_ARTIST + " TEXT, ")
                .append(COLUMN_MUSIC_ONLINE_COVER + " TEXT, ")
                .append(COLUMN_MUSIC_ONLINE_DURATION + " INTEGER, ")
                .append(COLUMN_MUSIC_ONLINE_URL + " TEXT, ")
                .append(COLUMN_MUSIC_ONLINE_SONG_NAME + " TEXT, ")
                .append(COLUMN_MUSIC_ONLINE_PLAY_COUNT + " INTEGER, ")
                .append(COLUMN_MUSIC_ONLINE_LYRIC + " TEXT  ) ")
                .toString();

        return createTable;
    }

    /**
     * Closes the shared connection only if it exists and is still open, so calling it twice does
     * nothing the second time.
     */
    public void destroyDb() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Records a search term once, asynchronously, and ignores the result. A repeated term keeps
     * its original id and is not moved forward. For example, searching "a", "b", then "a" stores
     * ids 1 and 2, and getAllHistory returns ["b", "a"].
     */
    public void addSearchHistory(final String title){
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    // The limit of 1 is enough because the code only asks whether a matching row
                    // exists.
                    Cursor cursor = database.query(TABLE_HISTORY, null, COLUMN_SEARCH + "=?", new String[]{title},
                            null, null, null, "1");
                    if (!cursor.moveToFirst()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_SEARCH, title);
                        database.insert(TABLE_HISTORY, null, contentValues);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Completion is signalled even after a caught failure, so the observer never gets
                // onError.
                emitter.onComplete();
            }
        }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new DisposableCompletableObserver() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Passes each song that has a non-empty lyric to addLyric. Each addLyric call starts its own
     * background job, so this Completable can finish before those inserts do.
     */
    public void addListDataLyric(final List<SongInfo> songInfos) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                for (SongInfo songInfo : songInfos) {
                    if (!TextUtils.isEmpty(songInfo.getLyric())) {
                        addLyric(songInfo);
                    }

                }
                emitter.onComplete();
            }
        }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Caches a lyric under the key "songName-artist". For example, song "Rain" by "Echo" gives
     * "Rain-Echo", and a null name becomes "null-Echo" through string concatenation. An existing
     * key is never overwritten.
     */
    public void addLyric(final SongInfo songInfo) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    String title = songInfo.getSongName() + "-" + songInfo.getArtist();
                    Cursor cursor = database.query(TABLE_MUSIC_LYRIC, null, COLUMN_LYRIC_TITLE + "=?", new String[]{title},
                            null, null, null, "1");
                    if (!cursor.moveToFirst()) {
                        String lyricContent = songInfo.getLyric();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_LYRIC_TITLE, title);
                        // An empty or null lyric is stored as the literal "Empty", and
                        // getLyricBySongName later returns that text.
                        contentValues.put(COLUMN_LYRIC_CONTENT, TextUtils.isEmpty(lyricContent) ? "Empty" : lyricContent);
                        database.insert(TABLE_MUSIC_LYRIC, null, contentValues);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            }
        }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Does nothing unless BaseUtil.isOnLineSource accepts the song URL and
     * PermissionUtils.isGrantedStorage returns true. Otherwise it inserts one row per song id, or
     * fills in the lyric on an existing row. The play count and the other fields of an existing
     * row are never updated here.
     */
    public void addPlayOnlineHistory(final SongInfo songInfo) {
        if(BaseUtil.isOnLineSource(songInfo.getSongUrl()) && PermissionUtils.isGrantedStorage(context)){
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) throws Exception {
                    try {
                        if (database == null) {
                            database = getWritableDatabase();
                        }
                        String music_id = songInfo.getSongId();
                        Cursor cursor = database.query(TABLE_MUSIC_ONLINE_HISTORY, null, COLUMN_MUSIC_ONLINE_ID + "=?", new String[]{music_id},
                                null, null, "1");

                        // The lyric is read once and used by both branches: the insert for a new
                        // song, or the backfill for a known one.
                        String lyric = songInfo.getLyric();
                        if (!cursor.moveToFirst()) {
                            LogUtil.tunv("addPlayOnlineHistory ok");
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(COLUMN_MUSIC_ONLINE_ID, music_id);
                            contentValues.put(COLUMN_MUSIC_ONLINE_ARTIST, songInfo.getArtist());
                            contentValues.put(COLUMN_MUSIC_ONLINE_COVER, songInfo.getSongCover());
                            contentValues.put(COLUMN_MUSIC_ONLINE_DURATION, songInfo.getDuration());
                            contentValues.put(COLUMN_MUSIC_ONLINE_URL, songInfo.getSongUrl());
                            contentValues.put(COLUMN_MUSIC_ONLINE_SONG_NAME, songInfo.getSongName());
                            contentValues.put(COLUMN_MUSIC_ONLINE_PLAY_COUNT, songInfo.getPlayCount());
                            contentValues.put(COLUMN_MUSIC_ONLINE_LYRIC, lyric);
                            database.insert(TABLE_MUSIC_ONLINE_HISTORY, null, contentValues);
                        } else {
                            // Reads the lyric from the first row the cursor returns for this song
                            // id.
                            String lyricSQL = cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_LYRIC));
                            // Only an empty stored lyric gets replaced, and only by a non-empty
                            // one, so a saved lyric is never cleared or overwritten. The update
                            // matches by music_id, so every row with that id changes.
                            if (TextUtils.isEmpty(lyricSQL) && !TextUtils.isEmpty(lyric)) {
                                String where = COLUMN_MUSIC_ONLINE_ID + "=?";
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(COLUMN_MUSIC_ONLINE_LYRIC, lyric);
                                database.update(TABLE_MUSIC_ONLINE_HISTORY, contentValues, where, new String[]{music_id});
                            }

                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    emitter.onComplete();
                }
            }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new DisposableCompletableObserver() {

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * Runs synchronously on the calling thread. It deletes by row id, so an id with no matching
     * row deletes nothing.
     */
    public void deleteFromHistory(int id) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            database.delete(TABLE_HISTORY, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every search term but leaves the other tables alone. It catches only SQLException,
     * so other runtime exceptions reach the caller.
     */
    public void clearHistory() {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            database.execSQL("DELETE FROM " + TABLE_HISTORY);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a lyric cached by addLyric under the same "songName-artist" key. It emits "" when
     * there is no row or the query fails, so it never signals an error from the lookup.
     */
    public Single<String> getLyricBySongName(final SongInfo songInfo) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                String lyric = "";
                try {
                    String title = songInfo.getSongName() + "-" + songInfo.getArtist();
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    Cursor cursor = database.query(TABLE_MUSIC_LYRIC, new String[]{COLUMN_LYRIC_CONTENT}, COLUMN_LYRIC_TITLE + "=?", new String[]{title},
                            null, null, "1");
                    if (cursor.moveToFirst()) {
                        lyric = cursor.getString(cursor.getColumnIndex(COLUMN_LYRIC_CONTENT));
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skips the emit if the subscriber has already been disposed.
                if (emitter.isDisposed())
                    return;
                emitter.onSuccess(lyric);
            }
        });
    }

    /**
     * Returns online-history songs with the newest first. A negative limit becomes null, which
     * means no LIMIT. For example, -1 returns every row, 20 returns the newest 20, and 0 returns
     * none.
     */
    private List<SongInfo> getAllDataPlayOnline(int limit) {
        List<SongInfo> result = new ArrayList<>();
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            String limitQuery = limit < 0? null:String.valueOf(limit);
            Cursor cursor = database.query(TABLE_MUSIC_ONLINE_HISTORY, null, null,
                    null, null, null, COLUMN_ID+" DESC", limitQuery);
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                // The row id goes into columnId so that deleteSongHistory can later remove this
                // exact row.
                songInfo.setColumnId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                songInfo.setSongId(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ID)));
                songInfo.setArtist(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ARTIST)));
                songInfo.setSongCover(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_COVER)));
                songInfo.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_DURATION)));
                songInfo.setSongUrl(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_URL)));
                songInfo.setSongName(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_SONG_NAME)));
                songInfo.setPlayCount(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_PLAY_COUNT)));
                songInfo.setLyric(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_LYRIC)));
                result.add(songInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps getAllDataPlayOnline in a Single that does nothing until it is subscribed. A query
     * failure still gives a successful empty list.
     */
    public Single<List<SongInfo>> getAllPlayOnline(final int limit) {
        return Single.create(new SingleOnSubscribe<List<SongInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<SongInfo>> emitter) throws Exception {
                List<SongInfo> list = getAllDataPlayOnline(limit);
                if (emitter.isDisposed())
                    return;
                emitter.onSuccess(list);
            }
        });
    }

    /**
     * Returns the stored search terms with the newest first, in the id order set by
     * addSearchHistory.
     */
    private List<String> getAllVisitedPages() {
        List<String> result = new ArrayList<>();
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            Cursor cursor = database.query(TABLE_HISTORY, new String[]{COLUMN_SEARCH}, null,
                    null, null, null, COLUMN_ID+" DESC");
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex(COLUMN_SEARCH)));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps getAllVisitedPages in a Single that does nothing until it is subscribed. Failures give
     * an empty list.
     */
    public Single<List<String>> getAllHistory(){
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                List<String> list = getAllVisitedPages();
                if (emitter.isDisposed())
                    return;
                emitter.onSuccess(list);
            }
        });
    }

    /**
     * Inserts a playlist synchronously and returns its new row id cast to int.
     * SQLiteDatabase.insert returns -1 when the insert fails, and a thrown exception leaves 0.
     * Titles are not checked for duplicates here; checkPlayListExist does that.
     */
    public int createPlayList(String title){
        int id = 0;
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_PLAYLIST_TITLE, title);
            id = (int) database.insert(TABLE_MUSIC_PLAYLIST, null, contentValues);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Lists playlists from oldest to newest. For each one it runs two more queries: a song count,
     * and the cover of the song added most recently. For example, playlist 3 holding song rows 10
     * and 11 gets count 2 and row 11's cover. An empty playlist gets count 0 and cover "".
     */
    public Single<List<PlayListInfo>> getAllPlayList() {
        return Single.create(new SingleOnSubscribe<List<PlayListInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<PlayListInfo>> emitter) throws Exception {
                List<PlayListInfo> result = new ArrayList<>();
                try {
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    Cursor cursor = database.query(TABLE_MUSIC_PLAYLIST, null, null,
                            null, null, null, COLUMN_ID+" ASC");

                    while (cursor.moveToNext()) {
                        String cover = "";
                        int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                        String title = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_TITLE));

                        // The integer id is joined straight into the SQL, so this count needs no
                        // bound arguments.
                        String sql = "SELECT count(*) FROM "+TABLE_MUSIC_PLAYLIST_SONG+" WHERE "+COLUMN_PLAYLIST_ID+" = "+id+";";
                        Cursor cursorCount = database.rawQuery(sql, null);
                        int songCount = 0;
                        if(cursorCount.moveToFirst()){
                            songCount = cursorCount.getInt(0);
                        }

                        // Sorting by id DESC with a limit of 1 picks the song inserted last for
                        // this playlist.
                        Cursor cover_cursor = database.query(TABLE_MUSIC_PLAYLIST_SONG, new String[]{COLUMN_MUSIC_ONLINE_COVER}, COLUMN_PLAYLIST_ID+" = "+id,
                                null, null, null, COLUMN_ID+" DESC", "1");
                        if(cover_cursor.moveToNext()){
                            cover = cover_cursor.getString(0);
                        }

                        // Both per-playlist cursors are closed on every pass of the loop.
                        cursorCount.close();
                        cover_cursor.close();
                        result.add(new PlayListInfo(id, title, cover, songCount));

                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emitter.isDisposed())
                    return;
                emitter.onSuccess(result);
            }
        });
    }

    /**
     * Changes only the title of the playlist whose id matches. It uses the database field as it
     * is, without the lazy reopen the other methods do.
     */
    public void updatePlayList(PlayListInfo playListInfo){
        try {
            String where = COLUMN_ID+"=" + playListInfo.id;
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_PLAYLIST_TITLE, playListInfo.title);
            database.update(TABLE_MUSIC_PLAYLIST, contentValues, where, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Checks for an exact, case-sensitive title match, which lets callers avoid creating a second
     * playlist with the same name.
     */
    public boolean checkPlayListExist(String title) {
        boolean result = false;
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            Cursor cursor = database.query(TABLE_MUSIC_PLAYLIST, null, COLUMN_PLAYLIST_TITLE + "=?", new String[]{title},
                    null, null, null, "1");

            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Deletes the playlist row and then every song row that points to it. The Completable
     * completes even if a delete throws, because the exception is caught and printed.
     */
    public Completable deletePlayList(final int id) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    database.delete(TABLE_MUSIC_PLAYLIST, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
                    database.delete(TABLE_MUSIC_PLAYLIST_SONG, COLUMN_PLAYLIST_ID + "=?", new String[]{String.valueOf(id)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(emitter.isDisposed())
                    return;
                emitter.onComplete();
            }
        });
    }

    /**
     * Reads back the snapshot saved by updatePlaylistHistory, ordered by id DESC, which reverses
     * the saved order. For example, saving [A, B, C] gives ids 1, 2, 3, and reading returns [C, B,
     * A].
     */
    public Single<List<SongInfo>> getPlaylistHistory() {
        return Single.create(new SingleOnSubscribe<List<SongInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<SongInfo>> emitter) throws Exception {
                List<SongInfo> result = new ArrayList<>();
                try {
                    if(database == null){
                        database = getWritableDatabase();
                    }
                    Cursor cursor = database.query(TABLE_MUSIC_PLAYLIST_HISTORY,null,null,null,null,null,COLUMN_ID+" DESC");
                    while (cursor.moveToNext()){
                        SongInfo songInfo = new SongInfo();
                        songInfo.setColumnId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                        songInfo.setSongId(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ID)));
                        songInfo.setArtist(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ARTIST)));
                        songInfo.setSongCover(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_COVER)));
                        songInfo.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_DURATION)));
                        songInfo.setSongUrl(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_URL)));
                        songInfo.setSongName(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_SONG_NAME)));
                        songInfo.setPlayCount(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_PLAY_COUNT)));
                        songInfo.setLyric(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_LYRIC)));

                        result.add(songInfo);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(emitter.isDisposed())
                    return;
                emitter.onSuccess(result);
            }
        });
    }
    /**
     * Replaces the whole snapshot: all old rows are deleted, then at most 101 entries (indexes 0
     * through 100) are inserted with playlist id -1. Nothing here catches exceptions, so a failure
     * reaches the subscriber as onError.
     */
    public Completable updatePlaylistHistory(final List<SongInfo> list){
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (database == null) {
                    database = getWritableDatabase();
                }
                // A null where clause deletes every row in the table.
                database.delete(TABLE_MUSIC_PLAYLIST_HISTORY, null, null);
                int index = 0;
                int size = list.size();
                while (index<size && index<=100){
                    database.insert(TABLE_MUSIC_PLAYLIST_HISTORY, null, getContentSong(list.get(index), -1));
                    index++;
                }
                if(emitter.isDisposed())
                    return;
                emitter.onComplete();
            }
        });
    }

    /**
     * Adds each song in order through addSongToPlaylist. There is no try block, so an exception
     * ends the loop with onError, and songs already inserted stay in place.
     */
    public Completable addDataToPlaylist(final List<SongInfo> songs, final int playlistId){
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                for(SongInfo songInfo:songs){
                    addSongToPlaylist(songInfo,playlistId);
                }
                if(emitter.isDisposed())
                    return;
                emitter.onComplete();
            }
        });
    }

    /**
     * Inserts synchronously on the calling thread. A song tagged with the target playlist id is
     * skipped. A song tagged -1 is skipped only if checkSongInPlaylist finds its song id in the
     * target. Songs tagged with any other playlist id are inserted without a lookup.
     */
    public void addSongToPlaylist(SongInfo songInfo,int playlistId){
        int playListId = songInfo.getPlayListId();
        if(playListId==playlistId)
            return;
        if(playListId==-1){
            if(checkSongInPlaylist(songInfo.getSongId(), playlistId))
                return;
        }
        database.insert(TABLE_MUSIC_PLAYLIST_SONG, null, getContentSong(songInfo, playlistId));
    }

    /**
     * Maps a SongInfo to one row of the shared song schema. The playlistId argument fills
     * playlist_id, and callers pass -1 for snapshot rows.
     */
    private ContentValues getContentSong(SongInfo songInfo, int playlistId){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_MUSIC_ONLINE_ID, songInfo.getSongId());
        contentValues.put(COLUMN_PLAYLIST_ID, playlistId);
        contentValues.put(COLUMN_MUSIC_ONLINE_ARTIST, songInfo.getArtist());
        contentValues.put(COLUMN_MUSIC_ONLINE_COVER, songInfo.getSongCover());
        contentValues.put(COLUMN_MUSIC_ONLINE_DURATION, songInfo.getDuration());
        contentValues.put(COLUMN_MUSIC_ONLINE_URL, songInfo.getSongUrl());
        contentValues.put(COLUMN_MUSIC_ONLINE_SONG_NAME, songInfo.getSongName());
        contentValues.put(COLUMN_MUSIC_ONLINE_PLAY_COUNT, songInfo.getPlayCount());
        contentValues.put(COLUMN_MUSIC_ONLINE_LYRIC, songInfo.getLyric());
        return contentValues;
    }

    /**
     * Returns a playlist's songs with the most recently added first. Each one is tagged with this
     * playlist id, which lets addSongToPlaylist skip re-adding it to the same list.
     */
    public Single<List<SongInfo>> getPlaylistSongs(final int playlistId) {
        return Single.create(new SingleOnSubscribe<List<SongInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<SongInfo>> emitter) throws Exception {
                List<SongInfo> result = new ArrayList<>();
                try {
                    if (database == null) {
                        database = getWritableDatabase();
                    }
                    // The numeric playlist id is joined straight into the where clause, so no
                    // selection arguments are passed.
                    Cursor cursor = database.query(TABLE_MUSIC_PLAYLIST_SONG, null, COLUMN_PLAYLIST_ID+" = "+playlistId,
                            null, null, null, COLUMN_ID+" DESC");
                    while (cursor.moveToNext()) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setColumnId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                        songInfo.setSongId(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ID)));
                        songInfo.setArtist(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_ARTIST)));
                        songInfo.setSongCover(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_COVER)));
                        songInfo.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_DURATION)));
                        songInfo.setSongUrl(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_URL)));
                        songInfo.setSongName(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_SONG_NAME)));
                        songInfo.setPlayCount(cursor.getInt(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_PLAY_COUNT)));
                        songInfo.setLyric(cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ONLINE_LYRIC)));
                        songInfo.setPlayListId(playlistId);
                        result.add(songInfo);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emitter.isDisposed())
                    return;
                emitter.onSuccess(result);
            }
        });
    }

    /**
     * Reports whether a given song id is already stored in the given playlist. It returns false
     * when the query throws.
     */
    public boolean checkSongInPlaylist(String songId, int playlistId) {
        boolean result = false;
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            Cursor cursor = database.query(TABLE_MUSIC_PLAYLIST_SONG, null, COLUMN_MUSIC_ONLINE_ID + "=? AND "+COLUMN_PLAYLIST_ID+"="+playlistId, new String[]{songId},
                    null, null, null, "1");

            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes one playlist-song row by its row id (the columnId set in getPlaylistSongs), in the
     * background, and ignores the result.
     */
    public void deleteSongPlaylist(long id) {
        Completable.create(emitter -> {
            try {
                if (database == null) {
                    database = getWritableDatabase();
                }
                database.delete(TABLE_MUSIC_PLAYLIST_SONG, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (emitter.isDisposed())
                return;
            emitter.onComplete();
        }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Deletes one online-history row by its row id (the columnId set in getAllDataPlayOnline), in
     * the background, and ignores the result.
     */
    public void deleteSongHistory(long id) {
        Completable.create(emitter -> {
            try {
                if (database == null) {
                    database = getWritableDatabase();
                }
                database.delete(TABLE_MUSIC_ONLINE_HISTORY, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (emitter.isDisposed())
                return;
            emitter.onComplete();
        }).compose(RxUtil.applyCompletableSchedulers()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Shared by onCreate and onUpgrade so both paths build the same playlist table.
     */
    private String createTablePlaylist(){
        String createTable = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS " + TABLE_MUSIC_PLAYLIST + " ( " +COLUMN_ID + " INTEGER PRIMARY KEY, ")
                .append(COLUMN_PLAYLIST_TITLE + " TEXT  ) ")
                .toString();
        return createTable;
    }
}
