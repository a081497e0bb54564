/*
 * Routes all SQL for the cache through one lock. Each of query, insert, delete and update takes
 * the lock, gets the writable database from DatabaseOpenHelper and forwards to the matching
 * SQLiteDatabase call. A null table name returns early: query gives null, delete and update give
 * -1, and insert does nothing. query returns its cursor after the lock is released, so callers
 * read and close it outside the lock.
 */
package com.quavivik.ralnotor.support.http.apicache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ApiCacheContentProvider {
    // Lock object
    private final Object lock = new Object();

    private DatabaseOpenHelper dbHelper;

    public ApiCacheContentProvider(Context context) {
        dbHelper = new DatabaseOpenHelper(context.getApplicationContext());
    }

    public Cursor query(String table, String[] columns, String selection,
                    String[] selectionArgs, String sortOrder) {
        if (table == null) {
            return null;
        }

        Cursor cursor = null;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDb();
            // groupBy and having are passed as null, so callers can only filter and sort.
            cursor = db.query(table, columns, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }

    public void insert(String table, ContentValues values) {
        if (table == null) {
            return;
        }

        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDb();
            // CONFLICT_IGNORE skips a row that breaks a constraint instead of throwing. The values
            // carry no ID, so each insert gets a new primary key.
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        if (table == null) {
            return -1;
        }

        int count = 0;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDb();
            count = db.delete(table, selection, selectionArgs);
        }
        return count;
    }

    public int update(String table, ContentValues values, String selection,
                    String[] selectionArgs) {
        if (table == null) {
            return -1;
        }

        int count = 0;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDb();
            count = db.update(table, values, selection, selectionArgs);
        }
        return count;
    }
}
