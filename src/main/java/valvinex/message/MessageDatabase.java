/*
 * Stores message-center messages in one SQLite table named messages and reads them back as Message
 * objects. A single shared helper is created by init and fetched by getInstance, so init must run
 * before any other use. Each query method opens the readable or writable database on demand.
 * Writes run in transactions whose exceptions are printed and swallowed, leaving callers with a
 * default result such as -1 or an unchanged row. Rows map to Message field by field, with booleans
 * stored as 1 or 0.
 */
package valvinex.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class MessageDatabase extends SQLiteOpenHelper {
    /**
     * Process-wide helper, set once by init and never reset.
     */
    private static MessageDatabase instance;

    /**
     * Opening a database file whose stored version is below 4 runs onUpgrade.
     */
    private MessageDatabase(final Context context) {
        super(context, "message_center", null, 4);
    }

    /**
     * Throws instead of creating the helper because only init has a Context to build it with; any
     * call before init fails with NullPointerException.
     */
    static MessageDatabase getInstance() {
        if (instance == null) {
            throw new NullPointerException("DB is null");
        }
        return instance;
    }

    /**
     * Locks on the class so two threads calling init together cannot create two helpers; later
     * calls keep the first instance and ignore their context.
     */
    static void init(final Context context) {
        synchronized (MessageDatabase.class) {
            if (instance == null) {
                instance = new MessageDatabase(context);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database gets every column at once, including those that onUpgrade adds, so it
        // starts at version 4 without running any ALTER.
        final String query = "CREATE TABLE IF NOT EXISTS messages(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "title TEXT," +
                "body TEXT," +
                "button TEXT," +
                "link TEXT," +
                "icon TEXT," +
                "banner TEXT," +
                "is_read INTEGER," +
                "time INTEGER," +
                "label INTEGER," +
                "param TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step runs only when the old version predates it and the target includes it. An
        // upgrade from 1 to 4 applies all three steps in order, while one from 3 to 4 adds only
        // param.
        if (oldVersion < 2 && newVersion >= 2) {
            // Existing rows get 0 here, which getMessage reads as a label that is not shown.
            final String alterQuery = String.format("ALTER TABLE %1$s ADD COLUMN %2$s INTEGER DEFAULT 0;", "messages", "label");
            db.execSQL(alterQuery);
        }
        if (oldVersion < 3 && newVersion >= 3) {
            String alterQuery = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;", "messages", "button");
            db.execSQL(alterQuery);
            alterQuery = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;", "messages", "link");
            db.execSQL(alterQuery);
            alterQuery = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;", "messages", "banner");
            db.execSQL(alterQuery);
        }
        if (oldVersion < 4 && newVersion >= 4) {
            String alterQuery = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;", "messages", "param");
            db.execSQL(alterQuery);
        }
        // With IF NOT EXISTS this creates the table only when it was missing and otherwise does
        // nothing.
        onCreate(db);

    }

    /**
     * Counts rows whose is_read equals the argument, so 0 gives the unread count and 1 the read
     * count; the value is passed as a bound argument.
     */
    final long countUnread(int isRead) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages", "is_read=?", new String[]{String.valueOf(isRead)});
    }

    /**
     * Returns true when a row was removed; since _id is the primary key, at most one row can
     * match.
     */
    final boolean deleteMessage(final Message message) {
        final SQLiteDatabase db = getWritableDatabase();
        final int effectRows = db.delete("messages", "_id=" + message.getId(), null);
        return effectRows > 0;
    }

    /**
     * Removes every row in one transaction; if the delete throws, the transaction ends without
     * being marked successful and is rolled back.
     */
    final void deleteAllMessages() {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("messages", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes only the is_read value taken from the given object, so callers set the flag first, as
     * MessageDetailActivity does with setRead(true).
     */
    final void markAsRead(final Message message) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            final ContentValues values = new ContentValues();
            values.put("is_read", message.isRead() ? 1 : 0);
            db.update("messages", values, "_id=" + message.getId(), null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the new row id narrowed to int, or -1 when insertOrThrow throws; AUTOINCREMENT
     * assigns the id, so any id set on the message is not stored.
     */
    final int insertMessage(final Message message) {
        int msgId = -1;
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues();
            values.put("title", message.getTitle());
            values.put("body", message.getBody());
            values.put("button", message.getButton());
            values.put("link", message.getDeepLink());
            values.put("icon", message.getIcon());
            values.put("banner", message.getBanner());
            values.put("is_read", message.isRead() ? 1 : 0);
            values.put("time", message.getTime());
            values.put("label", message.isShowLabel() ? 1 : 0);
            values.put("param", message.getParam());
            msgId = (int) db.insertOrThrow("messages", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return msgId;
    }

    /**
     * Always returns a Message; when no row matches, the freshly constructed object comes back
     * unfilled, and callers detect that from its fields, as MessageDetailActivity does with the
     * body.
     */
    final Message getMessage(final int msgId) {
        final Message message = new Message();
        final SQLiteDatabase db = getReadableDatabase();
        final String query = "SELECT * FROM messages WHERE _id = " + String.valueOf(msgId);
        final Cursor cursor = db.rawQuery(query, null);

        try {
            // Because _id is unique, at most one row matches and only the first is read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                message.setButton(cursor.getString(cursor.getColumnIndex("button")));
                message.setDeepLink(cursor.getString(cursor.getColumnIndex("link")));
                message.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                message.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
                message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
                message.setShowLabel(cursor.getInt(cursor.getColumnIndex("label")) == 1);
                message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                message.setParam(cursor.getString(cursor.getColumnIndex("param")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws partway
            // through.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return message;
    }

    final List<Message> getAllMessages() {
        final List<Message> messages = new ArrayList<>();
        // Newest time first; messages with equal time follow ascending _id, so their order stays
        // the same between calls.
        final String selectQuery = "SELECT * FROM " + "messages" + " ORDER BY time DESC, _id";

        final SQLiteDatabase db = getReadableDatabase();
        final Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // moveToFirst is false on an empty table, which yields an empty list; if reading a row
            // throws, the rows already added are still returned.
            if (cursor.moveToFirst()) {
                do {
                    final Message message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    message.setButton(cursor.getString(cursor.getColumnIndex("button")));
                    message.setDeepLink(cursor.getString(cursor.getColumnIndex("link")));
                    message.setParam(cursor.getString(cursor.getColumnIndex("param")));
                    message.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                    message.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
                    message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
                    message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    message.setShowLabel(cursor.getInt(cursor.getColumnIndex("label"))==1);
                    messages.add(message);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return messages;
    }
}
