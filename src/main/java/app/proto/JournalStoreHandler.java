/*
 * Each stored event becomes one insert into a single SQLite table, reached through a process-wide
 * helper, followed by a trim to the newest rows. The static queries let the upload step read
 * pending rows in insert order and drop the ones it sent. The row id, which AUTOINCREMENT never
 * reuses, is the shared order: the store trims by it, and the uploader reads and deletes by it.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.journal.store.DSPJournalDBData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Store step of the ad (DSP) journal: each event is kept as a JSON row of the "dsp_journal" table
 * (the columns DSPJournalDBData reads) until JournalUploadHandler uploads it; past the policy's
 * count limit the oldest rows go.
 */
public class JournalStoreHandler extends BaseStoreHandler<DSPJournalInfo> {

    /**
     * Table name shared by the insert, the trim, both static queries and the schema in DbHelper.
     */
    static final String TABLE = "dsp_journal";

    private final DbHelper db;
    private final LimitPolicy policy;

    public JournalStoreHandler(Context context, TaskExecutor5 executor, LimitPolicy policy, StoreEventListener listener) {
        super(executor, listener, null);
        this.db = DbHelper.get(context);
        this.policy = policy;
    }

    @Override
    protected boolean handleStoreEvent(DSPJournalInfo data, StoreEventListener listener) {
        // A null event writes no row.
        if (data == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_status", DSPJournalDBData.UploadStatus.NO_UPLOAD.getValue());
        // Create and modify times get the same instant, and the status starts as not uploaded so
        // queryPending picks the row up.
        values.put("_create_time", now);
        values.put("_last_modified", now);
        values.put("_mime_type", DSPJournalDBData.MIME_TYPE_STRING);
        values.put("_content", JsonUtils2.toJson(data));
        SQLiteDatabase w = db.getWritableDatabase();
        w.insert(TABLE, null, values);
        // Keeps only the newest policy.getLimitValue() rows by id, whatever their status: with a
        // limit of 3 and ids 1 to 4, id 1 is deleted.
        w.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                + " ORDER BY _id DESC LIMIT ?)", new Object[]{policy.getLimitValue()});
        return false;
    }

    /** The rows not uploaded yet, oldest first, at most limit of them. */
    static CopyOnWriteArrayList<DSPJournalDBData> queryPending(Context context, int limit) {
        // Ascending ids give insert order, so the last element holds the highest id, which
        // JournalUploadHandler passes to deleteUpTo.
        return DSPJournalDBData.getArrayFromCursor(DbHelper.get(context).getReadableDatabase().query(TABLE, null,
                "_status = ?", new String[]{String.valueOf(DSPJournalDBData.UploadStatus.NO_UPLOAD.getValue())},
                null, null, "_id ASC", String.valueOf(limit)));
    }

    /** The rows up to this id were uploaded: they leave the store. */
    static void deleteUpTo(Context context, long id) {
        // Removes every row with an id up to and including this one, whatever its status.
        DbHelper.get(context).getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(id)});
    }

    static final class DbHelper extends SQLiteOpenHelper {
        private static DbHelper instance;

        /**
         * One helper for the process, built on the application context so it holds no activity.
         */
        static synchronized DbHelper get(Context context) {
            if (instance == null) {
                instance = new DbHelper(context.getApplicationContext());
            }
            return instance;
        }

        private DbHelper(Context context) {
            super(context, "dsp_journal.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _status INTEGER,"
                    + " _create_time INTEGER, _last_modified INTEGER, _mime_type TEXT, _content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
