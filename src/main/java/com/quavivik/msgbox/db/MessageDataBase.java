/*
 * Stores, reads and replaces Message objects in the message-box table through the DatabaseHelper
 * it owns. Write methods bind each Message field as a string, with booleans as "1"/"0" and
 * timestamps as Timestamp.toString() text; readMessages turns rows back into Message objects by
 * column position. Most methods fetch the helper's database, run one statement and close it again.
 * replaceAll wraps a full delete and repeated insertMessage calls in one transaction, and keeps
 * the database open across those inner closes. The query and update helpers take raw SQL tails
 * that are appended after the table name.
 */
package com.quavivik.msgbox.db;

import static com.quavivik.msgbox.db.DatabaseHelper.BOX_TABLE_NAME;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.msgbox.domain.Message;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库
 */
public class MessageDataBase {
    /**
     * One helper per instance; close() shuts the database it holds.
     */
    private final DatabaseHelper helper;

    public MessageDataBase(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * Returns false for null, or when any step throws, including a null create time, because
     * getCreateTime().toString() runs inside the try. _id is left out so SQLite assigns the next
     * autoincrement value.
     */
    public boolean insertMessage(Message message) {
        if (message == null) {
            return false;
        }
        try {
            // A missing expiry is stored as an empty string; readMessages fails to parse it with
            // Timestamp.valueOf and maps it back to null.
            String expiredTime = message.getExpiredTime() == null ? "" : message.getExpiredTime().toString();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("insert into " + BOX_TABLE_NAME +
                            "(type_id, user_id, msg_id, title, description, scheme, image_url, content, create_time, expired_time," +
                            " is_read, is_delete)values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new String[]{
                            message.getTypeId() + "",
                            message.getUserId() + "",
                            message.getMsgId() + "",
                            message.getTitle(),
                            message.getDescription(),
                            message.getScheme(),
                            message.getImageUrl(),
                            message.getContent(),
                            message.getCreateTime().toString(),
                            expiredTime,
                            message.isRead() ? "1" : "0",
                            message.isDeleted() ? "1" : "0"
                    });
            db.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Inserts a prepared column-to-value map and returns the new row id, or -1 when SQLite reports
     * an error; the database is not closed here.
     */
    public long insertValues(ContentValues values) {
        assert (values != null);
        return this.helper.getWritableDatabase().insert(BOX_TABLE_NAME, null, values);
    }

    public boolean replaceMessage(Message message) {
        if (message == null) {
            return false;
        }

        // An id of 0 means the message has no row yet, since autoincrement ids start at 1, so it
        // is inserted to get a fresh _id.
        if (message.getId() == 0) {
            return insertMessage(message);
        }

        try {
            String expiredTime = message.getExpiredTime() == null ? "" : message.getExpiredTime().toString();
            SQLiteDatabase db = helper.getWritableDatabase();
            // replace into deletes any row that already holds this _id and inserts the new values,
            // so a message with id 7 overwrites row 7, or creates it if it is absent.
            db.execSQL("replace into " + BOX_TABLE_NAME +
                            "(_id, type_id, user_id, msg_id, title, description, scheme, image_url, content, create_time, expired_time, " +
                            "is_read, is_delete) values" +
                            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new String[]{
                            message.getId() + "",
                            message.getTypeId() + "",
                            message.getUserId() + "",
                            message.getMsgId() + "",
                            message.getTitle(),
                            message.getDescription(),
                            message.getScheme(),
                            message.getImageUrl(),
                            message.getContent(),
                            message.getCreateTime().toString(),
                            expiredTime,
                            message.isRead() ? "1" : "0",
                            message.isDeleted() ? "1" : "0"
                    });
            db.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the boolean writers, failures here are not caught and reach the caller; an id with no
     * row deletes nothing.
     */
    public void deleteById(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "delete from " + BOX_TABLE_NAME + " where _id=?";
        db.execSQL(sql, new Integer[]{id});
        db.close();
    }

    public boolean updateMessage(Message message) {
        if (message == null) {
            return false;
        }

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String expiredTime = message.getExpiredTime() == null ? "" : message.getExpiredTime().toString();
            String sql = "update " + BOX_TABLE_NAME +
                    " set type_id=?, user_id=?, msg_id=?, title=?, description=?, scheme=?, image_url=?, content=?, create_time=?, " +
                    "expired_time=?, is_read=?, is_delete=? where _id=?";
            // Bind order matches the placeholders, with _id last for the where clause; an id with
            // no row updates nothing and still returns true.
            db.execSQL(sql, new String[]{message.getTypeId() + "",
                    message.getUserId() + "",
                    message.getMsgId() + "",
                    message.getTitle(),
                    message.getDescription(),
                    message.getScheme(),
                    message.getImageUrl(),
                    message.getContent(),
                    message.getCreateTime().toString(),
                    expiredTime,
                    message.isRead() ? "1" : "0",
                    message.isDeleted() ? "1" : "0",
                    message.getId() + ""
            });
            db.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The argument is appended right after the padded table name, so it must hold the set clause
     * and any condition. For example, "set is_read=1 where type_id=2" gives "update
     * HJ_MESSAGE_BOX set is_read=1 where type_id=2".
     */
    public void updateWhere(String where) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "update " + BOX_TABLE_NAME + where;
        db.execSQL(sql);
        db.close();
    }

    /**
     * where is appended after "select * from  HJ_MESSAGE_BOX ", so an empty string returns every
     * row, and a value like "where user_id=5 order by create_time" filters and sorts; the cursor
     * and the database are closed before returning.
     */
    public List<Message> queryMessages(String where) {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        String sql = "select * from " + BOX_TABLE_NAME + where;
        Cursor c = db.rawQuery(sql, null);
        List<Message> messages = readMessages(c);
        if (!c.isClosed()) {
            c.close();
        }
        db.close();
        return messages;
    }

    /**
     * Depends on select * returning columns in create-statement order. An empty cursor gives an
     * empty list, because moveToFirst leaves it past the last row.
     */
    private List<Message> readMessages(Cursor c) {
        List<Message> messages = new ArrayList<Message>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // user_id (column 2) is read with getInt, and title is column 4.
            Message msg = new Message(c.getInt(2), c.getString(4));
            msg.setId(c.getInt(0));
            msg.setTypeId(c.getInt(1));
            msg.setMsgId(c.getInt(3));
            // Description is set before content so that a stored description wins; if it is empty,
            // setContent derives one from the content text.
            msg.setDescription(c.getString(5));
            msg.setScheme(c.getString(6));
            msg.setImageUrl(c.getString(7));
            msg.setContent(c.getString(8));
            try {
                // A null or unparseable create time falls back to the current time instead of
                // failing the whole read.
                msg.setCreateTime(Timestamp.valueOf(c.getString(9)));
            } catch (Exception e) {
                msg.setCreateTime(new Timestamp(System.currentTimeMillis()));
            }
            try {
                // An empty or malformed expiry makes valueOf throw and becomes null;
                // setExpiredTime accepts null because it only ignores the epoch-zero timestamp.
                msg.setExpiredTime(Timestamp.valueOf(c.getString(10)));
            } catch (Exception e) {
                msg.setExpiredTime(null);
            }
            msg.setRead(c.getInt(11) != 0);
            msg.setDeleted(c.getInt(12) != 0);
            messages.add(msg);
            c.moveToNext();
        }
        return messages;
    }

    /**
     * Returns a live cursor on the readable database; the caller must close it, and the database
     * is left open.
     */
    public Cursor rawQuery2(String sql, String[] args) {
        return this.helper.getReadableDatabase().rawQuery(sql, args);


    }

    /**
     * Null leaves the table untouched; an empty list clears it.
     */
    public void replaceAll(List<Message> messages) {
        if (messages == null) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all the inserts commit together or not at all.
        db.beginTransaction();
        try {
            String sql = "delete from " + BOX_TABLE_NAME;
            db.execSQL(sql);
            for (Message message : messages) {
                // Balances the close inside insertMessage so the transaction stays open.
                db.acquireReference();
                // When an insert fails, the exception skips its own close, so the extra reference
                // is released here; returning without setTransactionSuccessful makes
                // endTransaction roll back, which restores the deleted rows.
                if (!insertMessage(message)) {
                    db.releaseReference();
                    return;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Drops the reference taken by getWritableDatabase at the start.
            db.close();
        }
    }

    /**
     * Closes the helper's cached database; a later getWritableDatabase or getReadableDatabase call
     * reopens it.
     */
    public void close() {
        this.helper.close();
    }


}
