/*
 * Wraps a SQLite helper so that query, insert, delete and update each run inside one lock object.
 * A null table name short-circuits: query returns null, delete and update return -1, and insert
 * does nothing. Otherwise the cursor and counts come straight from SQLiteDatabase.
 */
package app.proto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.http.commonimpl.database.DatabaseOpenHelper;

/**
 * 缓存数据库
 */

public class CacheDatabase {

    private DatabaseOpenHelper dbHelper;
    /**
     * One lock per instance, so it orders calls on this object only, not across separate
     * instances.
     */
    private final Object lock = new Object();

    public CacheDatabase() {
        dbHelper = new DatabaseOpenHelper(AppConfig5.getInstance().getContext());
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy) {
        if (table == null) {
            return null;
        }
        synchronized (lock) {
            // Builds a fresh helper for each query instead of using dbHelper; the caller owns the
            // returned cursor and must close it.
            return new DatabaseOpenHelper(AppConfig5.getInstance().getContext()).getCachedReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        }
    }

    public void insert(String table, ContentValues values) {
        if (table == null) {
            return;
        }
        synchronized (lock) {
            // CONFLICT_IGNORE skips a row that breaks a constraint without raising an exception.
            dbHelper.getCachedWritableDatabase().insertWithOnConflict(table,
                    null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (table == null) {
            return -1;
        }
        synchronized (lock) {
            return dbHelper.getCachedWritableDatabase().delete(table, whereClause,
                    whereArgs);
        }
    }

    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        if (table == null) {
            return -1;
        }
        synchronized (lock) {
            return dbHelper.getCachedWritableDatabase().update(table, values, whereClause,
                    whereArgs);
        }
    }
}
