/*
 * Opens the SQLite database that stores message-box rows at schema version 1, and builds the
 * message table the first time the database file is created. The table names and create statements
 * are public constants, so MessageDataBase builds its SQL strings from the same names.
 */
package com.quavivik.msgbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "msg_box_db";
    public static final String TYPE_TABLE_NAME = " HJ_MESSAGE_TYPE ";
    /**
     * Table names carry leading and trailing spaces so they can sit directly between SQL keywords
     * and column lists: "insert into" + name + "(type_id" yields "insert into  HJ_MESSAGE_BOX
     * (type_id".
     */
    public static final String BOX_TABLE_NAME = " HJ_MESSAGE_BOX ";

    public static final String CREATE_TYPE_TABLE_SQL = "create table " + TYPE_TABLE_NAME +
            " (_id integer primary key autoincrement not null, type_id integer, user_id integer, " +
            "type_name text not null, icon_url text, has_new integer";
    /**
     * The column order here matters, because readMessages reads rows by position, from 0 for _id
     * to 12 for is_delete.
     */
    public static final String CREATE_BOX_TABLE_SQL = " create table " + BOX_TABLE_NAME + " (" +
            "_id integer primary key autoincrement not null, " +
            "type_id integer, " +
            "user_id integer, " +
            "msg_id integer, " +
            "title text not null, " +
            "description text, " +
            "scheme text, " +
            "image_url text, " +
            "content text, " +
            "create_time datetime not null, " +
            "expired_time datetime, " +
            "is_read integer, " +
            "is_delete integer)";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so later changes to this statement
        // do not reach existing installs.
        db.execSQL(CREATE_BOX_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
