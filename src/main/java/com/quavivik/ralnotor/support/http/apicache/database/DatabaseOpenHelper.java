/*
 * Creates and opens the SQLite file that holds the ApiCache table, with one row per cached
 * response: url, file name, two timestamps and a length. The constructor opens the writable
 * database at once. getWritableDb and getReadableDb keep the handles in static fields, so every
 * helper instance reuses the first connection it opened. onCreate builds the table when the file
 * is new, while onUpgrade only logs, so a version change keeps the existing schema and data.
 */
package com.quavivik.ralnotor.support.http.apicache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Database name.
     */
    private static final String DATABASE_NAME = "ralnotor_support_api_cache.db";

    /**
     * Schema version.
     */
    private static final int SCHEMA_VERSION = 1;

    /**
     * Database version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * SQL for creating table.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ApiCache (ID integer NOT NULL PRIMARY KEY," +
                    "url text," +
                    "filepath text," +
                    "lastmodify date," +
                    "expires date," +
                    "contentlength integer" +
                    ");";

    /**
     * Static and never reset, so they outlive the helper that opened them and are shared by all
     * helpers.
     */
    private static SQLiteDatabase writableDb;
    private static SQLiteDatabase readableDb;

    /**
     * Constructor. Opens the writable database right away.
     *
     * @param context Context for accessing the database
     */
    public DatabaseOpenHelper(Context context) {
        // DATABASE_VERSION decides whether onCreate or onUpgrade runs when the database is first
        // opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening here creates the file and runs onCreate on first use, before any query arrives.
        getWritableDb();
    }

    /**
     * Creates the cache table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DatabaseOpenHelper", "DatabaseOpenHelper onCreate");
        // IF NOT EXISTS makes a repeated run harmless. The date columns hold whole seconds written
        // by the cache code.
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DatabaseOpenHelper", String.format("DatabaseOpenHelper onUpgrade version from %s to %s", oldVersion, newVersion));
    }

    public SQLiteDatabase getWritableDb() {
        if (writableDb == null) {
            writableDb = getWritableDatabase();
        }
        return writableDb;
    }

    public SQLiteDatabase getReadableDb() {
        if (readableDb == null) {
            readableDb = getReadableDatabase();
        }
        return readableDb;
    }
}
