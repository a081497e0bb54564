/*
 * Persists download records in one SQLite table named downloads and maps its rows to and from
 * DownloadInfo objects. SQLiteOpenHelper calls onCreate or onUpgrade on first access: onCreate
 * rebuilds the table from scratch, and onUpgrade adds the columns that later schema versions
 * introduced. Every public read or write takes LOCK and then asks the helper for a readable or
 * writable handle, so calls on one instance run one at a time. Reads pass through cursorToInfos or
 * cursorToInfo, which turn a cursor into objects and close any non-null cursor they receive.
 * Multi-row writes wrap their loop in a transaction that commits only if the loop finishes without
 * throwing.
 */
package com.quavivik.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavivik.download.model.DownloadInfo;

import app.proto.AndroidSdkNames;
import app.proto.DownloadColumns;
import app.proto.QueryBuilder2;

public class DownloadDBHelper extends SQLiteOpenHelper
{
    private static final String TAG = "DownloadDBHelper";
    private static final String DATABASE_NAME = "downloads.db";
    private static final String TABLE_NAME = "downloads";
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;
    private static final int VERSION_4 = 4;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so a new version
     * needs a matching branch there and the same column in createTable's statement.
     */
    private static final int DATABASE_VERSION = VERSION_4;
    
    /**
     * Guards every database call made through this instance; it does not coordinate with other
     * helper instances opened on the same file.
     */
    private final Object LOCK = new Object();
    /**
     * Set only in onCreate; close() closes this handle directly and then the helper's own handle.
     */
    private SQLiteDatabase database = null;

    public DownloadDBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    public DownloadDBHelper(Context context, String name)
    {
        // A null or empty name falls back to downloads.db, so in that case both constructors open
        // the same file.
        super(context, TextUtils.isEmpty(name) ? DATABASE_NAME : name, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        this.database = db;
        
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only one branch runs, and each one adds every column introduced after its version, so
        // one call reaches version 4; e.g. a version 2 database gets http_status and _md5. An
        // oldVersion outside 1 to 3 leaves the table unchanged.
        if (oldVersion == VERSION_1)
        {
            upgradeFromVersion1(db);
        }
        else if (oldVersion == VERSION_2)
        {
            upgradeFromVersion2(db);
        }
        else if(oldVersion == VERSION_3)
        {
            upgradeFromVersion3(db);
        }
    }
    
    /**
     * Builds one ALTER TABLE statement; e.g. ("http_status", "INTEGER", "0") yields "ALTER TABLE
     * downloads ADD http_status INTEGER DEFAULT 0;". A null or empty defaultValue drops the
     * DEFAULT clause, so mime_type added with "" gets no default. SQLite rejects the statement if
     * the column already exists.
     */
    private void addColumn(SQLiteDatabase db, String columnName, String columnType, String defaultValue)
    {
        StringBuilder sql = new StringBuilder();
        
        sql.append("ALTER TABLE").append(" ").append(TABLE_NAME)
           .append(" ").append("ADD")
           .append(" ").append(columnName).append(" ").append(columnType)
           .append(TextUtils.isEmpty(defaultValue) ? "" : " DEFAULT " + defaultValue)
           .append(";");
        
        db.execSQL(sql.toString());
    }
    
    private void upgradeFromVersion1(SQLiteDatabase db)
    {
        addColumn(db, "mime_type", "VARCHAR", "");
        addColumn(db, "http_status", "INTEGER", "0");
        addColumn(db, "_md5", "TEXT", null);
    }

    private void upgradeFromVersion2(SQLiteDatabase db)
    {
        addColumn(db, "http_status", "INTEGER", "0");
        addColumn(db, "_md5", "TEXT", null);
    }
    
    private void upgradeFromVersion3(SQLiteDatabase db)
    {
        addColumn(db, "_md5", "TEXT", null);
    }

    private void createTable(SQLiteDatabase db)
    {
        try
        {
            // Dropping first means onCreate always starts from an empty table with the version 4
            // layout, whatever a table of the same name held before.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            
            // The defaults declared here (task_priority 10, task_status 190, byte counts 0) are
            // what new rows receive, because toContentValues never writes those columns.
            db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT,task_id VARCHAR, task_url TEXT, task_priority INTEGER DEFAULT 10, task_status INTEGER DEFAULT 190, total_bytes INTEGER DEFAULT 0, downloaded_bytes INTEGER DEFAULT 0, file_path TEXT, target_name VARCHAR, task_filename TEXT, task_timestamp INTEGER DEFAULT 0, plus_info_1 VARCHAR, plus_info_2 VARCHAR, plus_info_3 VARCHAR, error_code INTEGER DEFAULT 0, mime_type VARCHAR, task_modify_time INTEGER DEFAULT 0, http_status INTEGER DEFAULT 0, _md5 TEXT);");
        }
        catch (SQLException e)
        {
            // The SQLException is printed and not rethrown, so onCreate returns normally to
            // SQLiteOpenHelper.
            e.printStackTrace();
        }
    }
    
    /**
     * Closes the handle captured in onCreate, then the one returned by getReadableDatabase or
     * getWritableDatabase.
     */
    @Override
    public void close()
    {
        if (this.database != null)
        {
            this.database.close();
        }
        
        super.close();
    }
    
    /**
     * A null builder falls back to queryAll. Otherwise the builder supplies the selection, its
     * arguments, grouping, having and ordering, and the columns always come from
     * DownloadColumns.PROJECTION.
     */
    public DownloadInfo[] query(QueryBuilder2 query)
    {
        if (query == null)
        {
            return this.queryAll();
        }
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            return cursorToInfos(db.query(TABLE_NAME, DownloadColumns.PROJECTION, query.getSelection(), query.getSelectionArgs(), query.getGroupBy(), query.getHaving(), query.getOrderBy()));
        }
    }
    
    public DownloadInfo[] queryAll()
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            return cursorToInfos(db.query(TABLE_NAME, DownloadColumns.PROJECTION, null, null, null, null, null));
        }
    }
    
    /**
     * Returns null when no row has this id; the id is bound as text produced by
     * AndroidSdkNames.toText.
     */
    public DownloadInfo queryById(long rowId)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            return cursorToInfo(db.query(TABLE_NAME, DownloadColumns.PROJECTION, "_id=?", new String[]{AndroidSdkNames.toText(rowId)}, null, null, null));
        }
    }
    
    /**
     * Returns null only when the cursor is null; a cursor with no rows gives an empty array. The
     * array is sized from getCount, and each row fills the next slot in cursor order.
     */
    private DownloadInfo[] cursorToInfos(Cursor cursor)
    {
        DownloadInfo[] infos = null;
        
        if (cursor != null)
        {
            cursor.moveToFirst();
            
            int count = cursor.getCount();
            int index = 0;
            
            infos = new DownloadInfo[count];
            
            while (count > 0 && !cursor.isAfterLast())
            {
                infos[index++] = new DownloadInfo(cursor);
                
                cursor.moveToNext();
            }
            
            cursor.close();
        }
        
        return infos;
    }
    
    /**
     * Builds an info from the first row only and ignores any further rows; the result is null when
     * the cursor is null or has no rows.
     */
    private DownloadInfo cursorToInfo(Cursor cursor)
    {
        DownloadInfo info = null;
        
        if (cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                
                info = new DownloadInfo(cursor);
            }
            
            cursor.close();
        }
        
        return info;
    }
    
    /**
     * Selects rows whose task_status equals 197; queryUnfinished uses the same value with <>, so a
     * row with a non-null status shows up in exactly one of the two results.
     */
    public DownloadInfo[] queryFinished()
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            return cursorToInfos(db.query(TABLE_NAME, DownloadColumns.PROJECTION, "task_status=?", new String[]{AndroidSdkNames.toText(197)}, null, null, null));
        }
    }
    
    public DownloadInfo[] queryUnfinished()
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            return cursorToInfos(db.query(TABLE_NAME, DownloadColumns.PROJECTION, "task_status<>?", new String[]{AndroidSdkNames.toText(197)}, null, null, null));
        }
    }
    
    public DownloadInfo[] queryRunning()
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getReadableDatabase();
            // Matches status 192 only; rows in any other state, including the column default 190,
            // are left out.
            return cursorToInfos(db.query(TABLE_NAME, DownloadColumns.PROJECTION, "task_status=?", new String[]{AndroidSdkNames.toText(192)}, null, null, null));
        }
    }
    
    /**
     * Returns null for null or empty input. Each info gets a new row id, or -1 if its insert
     * failed. endTransaction is in a finally block, so an exception inside the loop ends the
     * transaction without committing it.
     */
    public DownloadInfo[] insertAll(DownloadInfo... taskInfos)
    {
        if (taskInfos == null || taskInfos.length <= 0)
        {
            return null;
        }
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            db.beginTransaction();
            try
            {
                for (DownloadInfo info : taskInfos)
                {
                    // The timestamp is set on the object here, but the stored task_timestamp and
                    // task_modify_time come from a separate clock read inside toContentValues, so
                    // the two can differ by a few milliseconds.
                    long timestamp = System.currentTimeMillis();
                    info.setTimestamp(timestamp);
                    info.setModifyTime(timestamp);
                    // A failed insert stores -1 as the row id, which update(DownloadInfo) later
                    // turns away because it requires a positive id.
                    info.setRowId(db.insert(TABLE_NAME, null, toContentValues(info)));
                }
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }

        return taskInfos;
    }

    /**
     * Sets both times on the new object before insert; the row still gets its own times from
     * toContentValues. Returns the same info carrying its new row id, or -1 if the insert failed.
     */
    public DownloadInfo addTask(String taskId, String taskUrl, String fileName,  String targetName, String md5)
    {
        DownloadInfo info = new DownloadInfo(taskId, taskUrl, fileName, targetName, md5);
        
        long timestamp = System.currentTimeMillis();
        
        info.setTimestamp(timestamp);
        info.setModifyTime(timestamp);
        
        return insert(info);
    }
    
    /**
     * Returns null for null input; otherwise returns the same object with rowId set to the new id,
     * or to -1 when SQLite rejects the row.
     */
    public DownloadInfo insert(DownloadInfo info)
    {
        if (info == null)
        {
            return null;
        }
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            info.setRowId(db.insert(TABLE_NAME, null, toContentValues(info)));
        }
        
        return info;
    }
    
    /**
     * Writes only the identity, URL, path, target name, MIME type, the three plus_info fields and
     * both timestamps. Status, priority, byte counts, error_code and http_status take their column
     * defaults, and _md5 and task_filename are left NULL, so an md5 given to addTask is not stored
     * through this map.
     */
    private ContentValues toContentValues(DownloadInfo info)
    {
        ContentValues values = new ContentValues();
        
        values.put("task_id", info.getTaskId());
        values.put("task_url", info.getTaskUrl());
        values.put("file_path", info.getFilePath());
        values.put("target_name", info.getTargetName());
        values.put("mime_type", info.getMimeType());
        
        long timestamp = System.currentTimeMillis();
        
        //开始任务的时间戳和最后一次修改的时间戳均以入库时间为准
        values.put("task_timestamp", timestamp);
        values.put("task_modify_time", timestamp);
        
        values.put("plus_info_1", info.getPlusInfo1());
        values.put("plus_info_2", info.getPlusInfo2());
        values.put("plus_info_3", info.getPlusInfo3());
        
        return values;
    }

    public int deleteById(long rowId)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Returns the number of rows removed: 1 when the id exists and 0 otherwise, since _id
            // is the primary key.
            return db.delete(TABLE_NAME, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
    }
    
    /**
     * Deletes one id at a time inside a single transaction and sums the counts; ids that match
     * nothing add 0. A null array throws inside the try, and the finally block then ends the
     * transaction without committing.
     */
    public int deleteByIds(long... rowIds)
    {
        synchronized (LOCK)
        {
            int count = 0;
            SQLiteDatabase db = getWritableDatabase();
            
            db.beginTransaction();
            try
            {
                for (long id : rowIds)
                {
                    count += db.delete(TABLE_NAME, "_id=?", new String[]{AndroidSdkNames.toText(id)});
                }
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            
            return count;
        }
    }
    
    /**
     * A null builder deletes nothing and returns 0, unlike query, where null means every row. A
     * builder whose selection is null reaches SQLiteDatabase.delete with no WHERE clause, which
     * removes all rows.
     */
    public int delete(QueryBuilder2 query)
    {
        if (query == null)
        {
            return 0;
        }
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE_NAME, query.getSelection(), query.getSelectionArgs());
        }
    }

    /**
     * Writes whatever DownloadInfo.toContentValues returns, not this class's toContentValues, onto
     * the row with the info's id. An id of 0 or less, including -1 from a failed insert, returns 0
     * without opening the database.
     */
    public int update(DownloadInfo info)
    {
        if (info != null && info.getRowId() > 0)
        {
            synchronized (LOCK)
            {
                SQLiteDatabase db = getWritableDatabase();
                return db.update(TABLE_NAME, info.toContentValues(), "_id=?", new String[]{AndroidSdkNames.toText(info.getRowId())});
            }
        }

        return 0;
    }
    
    /**
     * Unlike update(DownloadInfo), this does not check row ids, so an info holding -1 matches no
     * row and adds 0 to the total. All the updates commit together once the loop ends.
     */
    public int updateAll(DownloadInfo... dataInfos)
    {
        if (dataInfos != null && dataInfos.length > 0)
        {
            synchronized (LOCK)
            {
                int count = 0;
                SQLiteDatabase db = getWritableDatabase();

                db.beginTransaction();

                try
                {
                    for (DownloadInfo info : dataInfos)
                    {
                        count += db.update(TABLE_NAME, info.toContentValues(), "_id=?", new String[]{AndroidSdkNames.toText(info.getRowId())});
                    }

                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                }

                return count;
            }
        }

        return 0;
    }
    
    public int updateByValues(ContentValues values)
    {
        // values must contain _id, since the result of getAsLong is unboxed here. The same map,
        // _id included, becomes the SET list, so the id is written back unchanged; an id of 0 or
        // less returns 0.
        long rowId = values.getAsLong("_id");
        
        int count = 0;
        
        if (rowId > 0)
        {
            synchronized (LOCK)
            {
                SQLiteDatabase db = getWritableDatabase();
                count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
            }
        }
        
        return count;
    }
    
    public int update(ContentValues values, QueryBuilder2 query)
    {
        if (query == null)
        {
            // With a builder, its selection picks the rows and values need no _id; without one,
            // the call goes to updateByValues, which requires it.
            return updateByValues(values);
        }
        
        int count = 0;        
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            count += db.update(TABLE_NAME, values, query.getSelection(), query.getSelectionArgs());
        }
        
        return count;
    }
    
    /**
     * Every entry must carry "_id"; one missing entry throws midway and the transaction is rolled
     * back and ended.
     */
    public int updateAllValues(ContentValues... dataValues)
    {
        if (dataValues == null || dataValues.length <= 0)
        {
            return 0;
        }
        
        synchronized (LOCK)
        {
            
            int count = 0;
            SQLiteDatabase db = getWritableDatabase();
            
            db.beginTransaction();
            
            try
            {
                for (ContentValues values : dataValues)
                {
                    count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(values.getAsLong("_id").longValue())});
                }
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            return count;
        }
    }

    /**
     * Changes task_status alone. Like the other single-row updaters below, it returns 1 when the
     * row exists and 0 otherwise.
     */
    public int updateStatus(long rowId, int status)
    {
        int count = 0;        
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            
            values.put("task_status", status);
            
            count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
        
        return count;
    }
    
    public int updateError(long rowId, int errorCode, int httpCode)
    {
        int count = 0;
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            
            values.put("error_code", errorCode);
            values.put("http_status", httpCode);
            
            count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
        
        return count;
    }
    
    public int updateProgress(long rowId, long downloaded, long total)
    {
        int count = 0;
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            
            values.put("downloaded_bytes", downloaded);
            values.put("total_bytes", total);
            
            count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
        
        return count;
    }
    
    /**
     * Unlike the insert path, the time stored here is whatever the caller passes, not the current
     * clock.
     */
    public int updateModifyTime(long rowId, long modifyTime)
    {
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            
            values.put("task_modify_time", modifyTime);
            
            return db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
    }
    
    /**
     * Puts the status, error, HTTP code, progress and modify-time changes into one UPDATE
     * statement, so all six columns change together.
     */
    public int updateTask(long rowId, int status, int errorCode, long downloaded, long total, long modifyTime, int httpCode)
    {
        int count = 0;
        
        synchronized (LOCK)
        {
            SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            
            values.put("task_status", status);
            values.put("error_code", errorCode);
            values.put("http_status", httpCode);
            values.put("downloaded_bytes", downloaded);
            values.put("total_bytes", total);
            values.put("task_modify_time", modifyTime);
            
            count += db.update(TABLE_NAME, values, "_id=?", new String[]{AndroidSdkNames.toText(rowId)});
        }
        
        return count;
    }

    /**
     * Reads only the _id column. id stays 0 when no row matches, so the result is false in that
     * case and true when the stored positive id is found.
     */
    private boolean exists(long rowId)
    {
        synchronized (LOCK)
        {
            long id = 0;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{"_id"}, "_id=?", new String[]{AndroidSdkNames.toText(rowId)}, null, null, null);
            
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                }
                
                cursor.close();
            }

            return id > 0;
        }
    }
}
