/*
 * Stores journal records in a single SQLite table as AES-encrypted JSON rows, each tagged with an
 * app key, an action type and an upload status, and serves them back for upload. One lazily
 * created instance per process wraps SQLiteOpenHelper. A read-write lock lets queries run
 * together, while inserts, status updates and deletes run alone. Rows enter with status 0 and are
 * fetched newest-first by the pending queries. updateStatus or updateStatusBatch move them to
 * other statuses, and deleteUploaded removes them once marked UPLOADED.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.journalbi.journal.db.BIJournalDBData;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class JournalDatabase2 extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "table_analytics";
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_ACTION_TYPE = "action_type";
    static final String COLUMN_CONTENT = "content";
    static final String COLUMN_CREATE_TIME = "_create_time";
    public static final String COLUMN_APP_KEY = "app_key";
    static final String COLUMN_LAST_MODIFIED = "_lastModified";

    /**
     * Projection for the pending queries. app_key is not selected, so rows returned by them carry
     * no key column.
     */
    private static final String[] ALL_COLUMNS = {
            COLUMN_ID,
            COLUMN_STATUS,
            COLUMN_ACTION_TYPE,
            COLUMN_CONTENT,
            COLUMN_CREATE_TIME,
            COLUMN_LAST_MODIFIED,
    };

    private static final int INVALID_ID = -1;

    /**
     * Version 3 has the app_key and _lastModified columns. onUpgrade handles the exact steps 1 to
     * 2, 1 to 3 and 2 to 3.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Maps a row id to the status value that was to be written when an update reported -1.
     */
    private ConcurrentHashMap<Long, Long> statusOverrides;

    /**
     * getInstance only reaches the default-name constructor, so every instance opens this same
     * database name.
     */
    private static String defaultDatabaseName = "database_analytics_appKey";

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();
    private Context context;


    /**
     * Keeps the context for the app-key fallback and for building log content. For the singleton,
     * this is the first caller's context, held for its lifetime.
     */
    private JournalDatabase2(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        this.context = context;
        statusOverrides = new ConcurrentHashMap<Long, Long>();
    }

    private JournalDatabase2(Context context) {
        this(context, defaultDatabaseName);
    }

    private static volatile JournalDatabase2 instance;

    /**
     * Double-checked creation. Only the first caller's context is used, and the contexts passed by
     * later callers are ignored.
     */
    public static JournalDatabase2 getInstance(Context context) {
        if (instance == null) {
            synchronized (JournalDatabase2.class) {
                if (instance == null) {
                    instance = new JournalDatabase2(context);
                }
            }
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        BILogger.logInfo("db onCreate.");
        // Drops any existing table first. When onUpgrade falls back to onCreate after a failed
        // ALTER, this acts as a full reset and every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ");
        buffer.append(TABLE_NAME).append("(");
        // AUTOINCREMENT keeps ids rising and never reuses them, so ordering by id descending
        // returns the newest rows first.
        buffer.append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(", ");
        buffer.append(COLUMN_ACTION_TYPE).append(" INTEGER").append(", ");
        buffer.append(COLUMN_CONTENT).append(" TEXT").append(", ");
        buffer.append(COLUMN_STATUS).append(" INTEGER").append(", ");
        buffer.append(COLUMN_CREATE_TIME).append(" TEXT").append(", ");
        buffer.append(COLUMN_APP_KEY).append(" TEXT").append(", ");
        buffer.append(COLUMN_LAST_MODIFIED).append(" INTEGER DEFAULT 0");
        buffer.append(");");

        db.execSQL(buffer.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BILogger.logInfo("db onUpgrade: old->" + oldVersion + ", new->" + newVersion);
        // Each branch matches one exact old/new pair, and any pair not listed runs no SQL. For
        // example, 1 to 3 takes only the second branch, which adds all four columns itself.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMN_STATUS + " INTEGER DEFAULT 0");

                // The default is the clock in milliseconds at upgrade time, so every pre-existing
                // row receives the same creation time.
                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_CREATE_TIME + " TEXT DEFAULT " + System.currentTimeMillis());
            } catch (SQLException e) {
                e.printStackTrace();
                // On any ALTER failure, the table is rebuilt from scratch via onCreate and
                // existing rows are discarded.
                onCreate(db);
            }
        }

        if (oldVersion == 1 && newVersion == 3) {
            try {
                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_STATUS + " INTEGER DEFAULT 0");

                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_CREATE_TIME + " TEXT DEFAULT " + System.currentTimeMillis());

                // The current cached value from DeviceInfo4 is concatenated into the SQL as the
                // column default, so rows from before the upgrade are attributed to that key.
                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_APP_KEY + " TEXT DEFAULT " + DeviceInfo4.getCachedNetwork(context));

                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_LAST_MODIFIED + " INTEGER DEFAULT 0");
            } catch (SQLException e) {
                e.printStackTrace();
                onCreate(db);
            }
        }

        if (oldVersion == 2 && newVersion == 3) {
            try {
                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_APP_KEY + " TEXT DEFAULT " + DeviceInfo4.getCachedNetwork(context));

                db.execSQL((("ALTER TABLE " + TABLE_NAME) + " ADD ") + COLUMN_LAST_MODIFIED + " INTEGER DEFAULT 0");
            } catch (SQLException e) {
                e.printStackTrace();
                onCreate(db);
            }
        }
    }

    public long insert(BIJournalData journalData) {
        // Records without a log type are rejected with -1, the same value SQLiteDatabase.insert
        // returns on failure.
        if (journalData == null || journalData.getLogType() == null) {
            return -1;
        }

        try {
            writeLock.lock();

            SQLiteDatabase db = getWritableDatabase();

            long createTime = System.currentTimeMillis();
            // JournalDataBuilder builds the content from the context plus the journal data. It is
            // serialised to JSON, logged in plain form, and then encrypted before storage.
            String data = JsonUtils2.toJson(JournalDataBuilder.buildLogData(context, journalData));
            // Falls back to the DeviceInfo4 cached value when the record carries no app key, the
            // same fallback BaseBIService.getAppKey uses.
            String appKey = TextUtils.isEmpty(journalData.getAppKey()) ? DeviceInfo4.getCachedNetwork(context) : journalData.getAppKey();
            BILogger.logInfo("insert content: " + data);

            ContentValues values = new ContentValues();
            // Status 0 is the pending value that both query methods filter on.
            values.put(COLUMN_STATUS, 0);
            // Creation and last-modified times start equal. Status updates later move only
            // _lastModified.
            values.put(COLUMN_CREATE_TIME, createTime);
            values.put(COLUMN_LAST_MODIFIED, createTime);
            values.put(COLUMN_APP_KEY, appKey);
            values.put(COLUMN_ACTION_TYPE, journalData.getLogType().getValue());
            values.put(COLUMN_CONTENT, CryptoUtils.AesCipher.encrypt(data));

            return db.insert(TABLE_NAME, null, values);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns at most max pending rows for one key, newest first. For example, with max 50 and 120
     * pending rows, it yields the 50 highest ids in descending order. The cursor is turned into a
     * list while the read lock is still held.
     */
    public CopyOnWriteArrayList<BIJournalDBData> queryPendingByAppKey(String appKey, final int max) {
        try {
            readLock.lock();

            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME,
                    ALL_COLUMNS, COLUMN_STATUS + "=? AND " + COLUMN_APP_KEY + "=?" ,
                    new String[] {"0", appKey},
                    null, null, COLUMN_ID + " DESC",
                    AndroidSdkNames.toText(max));

            return BIJournalDBData.getArrayFromCursor(cursor);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same as queryPendingByAppKey, but across all app keys.
     */
    public CopyOnWriteArrayList<BIJournalDBData> queryPending(final int max) {
        try {
            readLock.lock();

            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME,
                    ALL_COLUMNS, COLUMN_STATUS + "=?",
                    new String[]{"0"},
                    null, null, COLUMN_ID + " DESC",
                    AndroidSdkNames.toText(max));

            return BIJournalDBData.getArrayFromCursor(cursor);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Sets one row's status and stamps _lastModified. Returns the row count from update, or -1 for
     * a null status without touching the database.
     */
    public int updateStatus(final long id, final BIJournalDBData.UploadStatus status) {
        if (status == null) {
            return -1;
        }

        int result = -1;

        try {
            writeLock.lock();

            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, status.getValue());
            values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
            result = db.update(TABLE_NAME, values, COLUMN_ID + "=?",
                    new String[]{AndroidSdkNames.toText(id)});

            // On -1, the intended status is recorded in statusOverrides under the row id.
            if (result == -1) {
                BILogger.logError("update status error");

                if (statusOverrides != null) statusOverrides.put(id, (long) status.getValue());
            }

        } finally {
            writeLock.unlock();
        }

        return result;
    }

    /**
     * Updates all given ids in one statement. Null or empty ids, or a null status, return -1
     * without touching the database.
     */
    public int updateStatusBatch(final BIJournalDBData.UploadStatus status, final long... ids) {
        if (ids == null || ids.length <= 0 || status == null) {
            return -1;
        }

        int result = -1;

        try {
            writeLock.lock();

            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, status.getValue());
            values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());

            int len = ids.length;
            String[] idsText = new String[len];
            StringBuilder whereClause = new StringBuilder();
            whereClause.append(COLUMN_ID).append(" in(");
            // Builds one placeholder per id. For ids 7, 9 and 12, the clause becomes _id in(?,?,?)
            // with the arguments "7", "9" and "12".
            for (int i = 0; i < len; ++i) {
                whereClause.append(i == len - 1 ? "?)" : "?,");
                idsText[i] = AndroidSdkNames.toText(ids[i]);
            }
            result = db.update(TABLE_NAME, values, whereClause.toString(), idsText);

            if (result == -1) {
                BILogger.logError("update status error");

                for (long id : ids) {
                    if (statusOverrides != null) statusOverrides.put(id, (long) status.getValue());
                }
            }
        } finally {
            writeLock.unlock();
        }

        return result;
    }

    /**
     * Removes every row whose status equals UPLOADED's value, whatever its app key.
     */
    public void deleteUploaded() {
        try {
            writeLock.lock();
            SQLiteDatabase db = getWritableDatabase();

            int result = db.delete(TABLE_NAME,
                    COLUMN_STATUS + "=?",
                    new String[]{AndroidSdkNames.toText(BIJournalDBData.UploadStatus.UPLOADED.getValue())});

            if (result == -1) {
                BILogger.logError("delete uploaded error");
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Counts rows in every status, not just pending ones.
     */
    public long count() {
        try {
            readLock.lock();
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
        } finally {
            readLock.unlock();
        }
    }
}
