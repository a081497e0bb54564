/*
 * Opens the SQLite database file behind an ApiCache table whose rows hold an integer ID with url,
 * filepath, lastmodify, expires and contentlength columns, and creates that table when the file is
 * first made. The writable and readable handles live in static fields, so the first helper
 * constructed opens the writable handle and every later instance hands back those same objects. A
 * private routine can also run SQL read from a raw resource, one statement per group of lines
 * ending in a semicolon.
 */
package com.quavivik.http.commonimpl.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.proto.Logger;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "HJHttpCache.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored one is lower.
     */
    private static final int DATABASE_VERSION = 5;

    private static final int VERSION_ONE = 1;
    private static final int VERSION_TWO = 2;
    private static final int VERSION_THREE = 3;
    private static final int VERSION_FOUR = 4;
    private static final int VERSION_FIVE = 5;

    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ApiCache (ID integer NOT NULL PRIMARY KEY,url text,filepath text,lastmodify date,expires date,contentlength integer);";

    /**
     * Shared by all instances and never reset here, so once set they outlive any single helper.
     */
    private static SQLiteDatabase writableDatabase;
    private static SQLiteDatabase readableDatabase;

    private Context context;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opening here means onCreate or onUpgrade runs while the first helper is being
        // constructed, not at the first query.
        getCachedWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d("DatabaseOpenHelper onCreate");
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(String.format("DatabaseOpenHelper onUpgrade version from %s to %s", oldVersion, newVersion));
    }

    // Runs the statements of a raw SQL resource; lines starting with "//" are skipped,
    // a statement ends at a line ending with ";" and failing statements are ignored.
    private void executeSqlFromRawResource(SQLiteDatabase db, int resourceId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer sql = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                String statement = line.trim();
                if (statement.startsWith("//")) {
                    continue;
                }
                if (statement.endsWith(";")) {
                    // The leading space joins wrapped lines: "CREATE TABLE t (" followed by "a
                    // int);" becomes "CREATE TABLE t ( a int);" after the trim below.
                    sql.append(" " + statement);
                    try {
                        db.execSQL(sql.toString().trim());
                    } catch (Exception e) {

                    }
                    // Resetting after each statement keeps a failed statement from leaking into
                    // the next one; text after the last semicolon is never run.
                    sql.delete(0, sql.length());
                } else {
                    sql.append(" " + statement);
                }
            }
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getCachedWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = getWritableDatabase();
        }
        return writableDatabase;
    }

    public SQLiteDatabase getCachedReadableDatabase() {
        if (readableDatabase == null) {
            readableDatabase = getReadableDatabase();
        }
        return readableDatabase;
    }
}
