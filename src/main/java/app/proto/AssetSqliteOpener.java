/*
 * Opens a SQLite database kept under the app's database path, seeding it on first use by copying
 * the asset file of the same name. Both open methods check for the file, copy it if absent, then
 * open it read-write or read-only. They are synchronized on this opener, so calls through it never
 * copy at the same time.
 */
package app.proto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetSqliteOpener {

    private Context context;
    private String databaseName;

    public AssetSqliteOpener(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        File dbname = context.getDatabasePath(databaseName);
        // An existing file is never overwritten, so a changed asset only takes effect once the old
        // database file is gone.
        if (dbname != null && !dbname.exists()) {
            try {
                copyFromAssets(dbname);
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        return SQLiteDatabase
                .openDatabase(dbname.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }


    public synchronized SQLiteDatabase getReadOnlyDatabase() {
        File dbname = context.getDatabasePath(databaseName);
        if (dbname != null && !dbname.exists()) {
            try {
                copyFromAssets(dbname);
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        return SQLiteDatabase.openDatabase(dbname.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    private void copyFromAssets(File file) throws IOException {
        InputStream stream = context.getAssets().open(databaseName);
        try {
            // The stream is closed in finally even when the write fails; that IOException is then
            // rethrown by the open methods as a RuntimeException.
            FileUtils2.writeStream(file, stream);
        } finally {
            stream.close();
        }
    }
}
