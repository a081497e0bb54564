/*
 * Persists slice downloads in a local SQLite database with two tables. slice_download holds one
 * row per slice task, and its group_id links it to a slice_group row that tracks the whole group's
 * status, sizes and error codes. Callers insert model objects, which get back the row id SQLite
 * assigned, and then read, update or delete rows by that _id or by a selection built with
 * QueryBuilder2. The insert, query, update and delete methods do their database work inside
 * synchronized (lock), so calls on one instance run one at a time. Multi-row writes run inside a
 * single transaction, and the raw-string helpers place the caller's where fragment straight after
 * a WHERE keyword.
 */
package com.quavivik.ocs.slice.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceGroupInfo;

import java.io.File;

import app.proto.CollectionUtils;
import app.proto.DownloadColumns2;
import app.proto.FileUtils2;
import app.proto.GroupColumns;
import app.proto.QueryBuilder;
import app.proto.QueryBuilder2;
import app.proto.SqlArgs;

/**
 * 分片下载数据库操作辅助类
 * 包含两个表
 *
 * 分片组
 * 分片任务
 */
public class SliceDownloadDBHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade with the old and
     * new numbers the next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "slice_download.db";
    private static final int SCHEMA_VERSION = 1;

    private static final String DOWNLOAD_TABLE = "slice_download";
    private static final String GROUP_TABLE = "slice_group";

    /**
     * Single monitor shared by every read and write, so a batch transaction on one thread cannot
     * interleave with a query from another thread through this helper.
     */
    private final Object lock = new Object();

    public SliceDownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // 创建表
        createTables(database);
    }

    /**
     * Drops each table before creating it, so running this on an existing database erases all
     * slice and group rows. An SQLException stops the remaining statements and is only printed,
     * not rethrown.
     */
    private void createTables(SQLiteDatabase database) {
        try {
            String createSQL;
            createSQL = "DROP TABLE IF EXISTS " + DOWNLOAD_TABLE;
            database.execSQL(createSQL);
            // group_id is a plain column with no foreign key, so the link to slice_group is kept
            // only by the code that writes both tables.
            createSQL = "CREATE TABLE " + DOWNLOAD_TABLE + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "group_id INTEGER, "
                    + "task_id INTEGER, "
                    + "task_url VARCHAR, "
                    + "download_status INTEGER DEFAULT 0, "
                    + "total_bytes INTEGER DEFAULT 0, "
                    + "task_filename TEXT, "
                    + "downloaded_bytes INTEGER DEFAULT 0, "
                    + "file_path TEXT, "
                    + "_md5 TEXT, "
                    + "extra TEXT, "
                    + "add_engine_time INTEGER DEFAULT 0"
                    + ");";
            database.execSQL(createSQL);

            createSQL = "DROP TABLE IF EXISTS " + GROUP_TABLE;
            database.execSQL(createSQL);
            // group_tag is declared here but buildGroupValues does not write it, so rows inserted
            // through insertGroup leave it NULL.
            createSQL = "CREATE TABLE " + GROUP_TABLE + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "group_id INTEGER, "
                    + "group_status INTEGER DEFAULT 0, "
                    + "group_downloaded INTEGER DEFAULT 0, "
                    + "total_size INTEGER DEFAULT 0, "
                    + "group_tag TEXT , "
                    + "error_code INTEGER DEFAULT 0, "
                    + "http_status INTEGER DEFAULT 0 "
                    + ");";
            database.execSQL(createSQL);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    // ------------------- 任务表 -------------------------------

    public SliceDownloadInfo insertDownload(SliceDownloadInfo downloadInfo) {
        // SQLiteDatabase.insert returns -1 instead of throwing on most SQLite errors, so a failed
        // insert can still leave -1 in the id. Other exceptions, such as failing to open the
        // database, are swallowed and the info comes back with its previous id.
        synchronized (lock) {
            try {
                SQLiteDatabase database = getWritableDatabase();
                ContentValues contentValues = buildDownloadValues(downloadInfo);
                long taskId = database.insert(DOWNLOAD_TABLE, null, contentValues);
                downloadInfo.setId(taskId);
            } catch (Exception e) {
                // 插入失败时忽略
            }
            return downloadInfo;
        }
    }

    /**
     * Builds the insert row. download_status is written as the fixed value 190 whatever status the
     * info carries, and _id is left out so SQLite assigns it.
     */
    private ContentValues buildDownloadValues(SliceDownloadInfo downloadInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("group_id", downloadInfo.getGroupId());
        contentValues.put("task_id", downloadInfo.getDownloadId());
        contentValues.put("task_url", downloadInfo.getDownloadUrl());
        contentValues.put("download_status", 190);
        contentValues.put("total_bytes", downloadInfo.getFileSize());
        contentValues.put("task_filename", downloadInfo.getFileName());
        contentValues.put("file_path", downloadInfo.getFilePath());
        contentValues.put("downloaded_bytes", downloadInfo.getDownloadedSize());
        contentValues.put("_md5", downloadInfo.getMd5());
        contentValues.put("extra", downloadInfo.getExtra());
        contentValues.put("add_engine_time", downloadInfo.getAddEngineTime());

        return contentValues;
    }

    public SliceDownloadInfo[] insertDownloads(SliceDownloadInfo... downloadInfo) {
        try {
            if (null != downloadInfo && downloadInfo.length > 0) {
                // If an insert throws, the rollback discards every row of the batch and the method
                // returns null, but items handled earlier keep the ids already set on them in
                // memory. A null or empty argument also returns null, not an empty array.
                synchronized (lock) {
                    SQLiteDatabase database = getWritableDatabase();
                    database.beginTransaction();
                    try {
                        for (SliceDownloadInfo item : downloadInfo) {
                            item.setId(database.insert(DOWNLOAD_TABLE, null, buildDownloadValues(item)));
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return downloadInfo;
                }
            }
        } catch (Exception e) {
            // 插入失败时返回 null
        }

        return null;
    }

    public SliceDownloadInfo findDownloadById(long taskId) {
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            // _id is the primary key, so at most one row matches, and cursorToDownload returns
            // null when none does.
            Cursor cursor = database.query(DOWNLOAD_TABLE, DownloadColumns2.ALL_COLUMNS,
                    "_id=?", new String[]{String.valueOf(taskId)}, null, null, null);
            return cursorToDownload(cursor);
        }
    }

    public SliceDownloadInfo[] queryDownloads(QueryBuilder2 builder) {
        // A null builder returns null without touching the database. Otherwise the builder's
        // where, group by, having and order by parts are passed straight to query.
        if (null == builder)
            return null;
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(DOWNLOAD_TABLE, DownloadColumns2.ALL_COLUMNS, builder.getSelection(), builder.getSelectionArgs(),
                    builder.getGroupBy(), builder.getHaving(), builder.getOrderBy());
            return cursorToDownloads(cursor);
        }
    }

    public SliceDownloadInfo[] queryAllDownloads() {
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(DOWNLOAD_TABLE, DownloadColumns2.ALL_COLUMNS, null, null, null, null, null);
            return cursorToDownloads(cursor);
        }
    }

    /**
     * Returns a zero-length array for an empty cursor and null only for a null cursor. The count
     * check keeps the loop from reading on an empty result, and the cursor is closed before
     * returning, so callers must not reuse it.
     */
    private SliceDownloadInfo[] cursorToDownloads(Cursor cursor) {
        if (null != cursor) {
            cursor.moveToFirst();
            SliceDownloadInfo[] downloads = new SliceDownloadInfo[cursor.getCount()];
            int count = downloads.length;
            int index = 0;
            while (count > 0 && !cursor.isAfterLast()) {
                downloads[index++] = new SliceDownloadInfo(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return downloads;
        }
        return null;
    }

    /**
     * Reads only the first row even if the cursor holds several, and closes the cursor in both
     * cases.
     */
    private SliceDownloadInfo cursorToDownload(Cursor cursor) {
        SliceDownloadInfo downloadInfo = null;
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                downloadInfo = new SliceDownloadInfo(cursor);
            }
            cursor.close();
        }
        return downloadInfo;
    }

    /**
     * Returns 0 or 1, since the match is on the primary key.
     */
    public int deleteDownload(long task_id) {
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            return database.delete(DOWNLOAD_TABLE, "_id=?", new String[]{String.valueOf(task_id)});
        }
    }

    public int deleteDownloads(long... taskIds) {
        if (null == taskIds || taskIds.length <= 0)
            return 0;

        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            int result = 0;
            try {
                // A duplicated id adds 0 on its second delete, so ids {5, 5} with row 5 present
                // give 1. Exceptions are not caught here: the transaction rolls back and the
                // exception reaches the caller.
                for (long id : taskIds) {
                    result += database.delete(DOWNLOAD_TABLE, "_id=?", new String[]{String.valueOf(id)});
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return result;
        }
    }

    public int deleteDownloadsByQuery(QueryBuilder2 builder) {
        // A null builder deletes nothing. A builder whose selection is null makes SQLite delete
        // every row.
        if (null == builder)
            return 0;
        int deleteCount = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            deleteCount = database.delete(DOWNLOAD_TABLE, builder.getSelection(), builder.getSelectionArgs());
        }
        return deleteCount;
    }

    public int deleteAllDownloads() {
        QueryBuilder2 builder = new QueryBuilder2();
        int deleteCount = 0;
        // AUTOINCREMENT ids start at 1, so _id > 0 matches every row SQLite assigned. Going
        // through deleteDownloadsByQuery with a real builder avoids the null-builder case, which
        // would delete nothing.
        deleteCount = this.deleteDownloadsByQuery(
                builder.where(new QueryBuilder().whereInt("_id", SqlArgs.greaterThan(), 0)));
        return deleteCount;
    }

    public int updateDownloads(SliceDownloadInfo... downloadInfos) {
        // A null or empty array updates nothing. Once the loop has started, an exception rolls the
        // batch back and makes the method return 0.
        if (null == downloadInfos || downloadInfos.length <= 0)
            return 0;
        int updateCount = 0;
        synchronized (lock) {
            try {
                SQLiteDatabase database = getWritableDatabase();
                database.beginTransaction();

                try {
                    for (SliceDownloadInfo downloadInfo : downloadInfos) {
                        // toContentValues decides which columns are rewritten. The match uses
                        // getId, so an info whose id is not in the table adds 0 to the count.
                        ContentValues contentValues = downloadInfo.toContentValues();
                        updateCount += database.update(DOWNLOAD_TABLE, contentValues, "_id=?", new String[]{String.valueOf(downloadInfo.getId())});
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } catch (Exception e) {
                updateCount = 0;
            }
            return updateCount;
        }
    }

    /**
     * There is no null check or catch here, so a null info or a database error reaches the caller.
     * Returns 0 or 1.
     */
    public int updateDownload(SliceDownloadInfo downloadInfo) {
        int result = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = downloadInfo.toContentValues();
            result += database.update(DOWNLOAD_TABLE, contentValues, "_id=?", new String[]{String.valueOf(downloadInfo.getId())});
            return result;
        }
    }

    public int updateDownloadValues(ContentValues values) {
        int result = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            // The row is chosen by the _id inside values. If values has no _id, getAsLong yields
            // null, String.valueOf turns it into the text "null", no row matches, and 0 is
            // returned. The _id entry is also written as a column value, which leaves it
            // unchanged.
            result += database.update(DOWNLOAD_TABLE, values, "_id=?", new String[]{String.valueOf(values.getAsLong("_id"))});
            return result;
        }
    }


    public int updateDownloadsByQuery(ContentValues values, QueryBuilder2 builder) {
        // A null builder falls back to updating the single row named by the _id inside values, not
        // every row.
        if (null == builder) {
            return updateDownloadValues(values);
        }
        int result = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            result += database.update(DOWNLOAD_TABLE, values, builder.getSelection(), builder.getSelectionArgs());
        }
        return result;
    }
    // ------------------- 任务表 -------------------------------

    // ------------------- 分组表 -------------------------------
    public SliceGroupInfo insertGroup(SliceGroupInfo group) {
        // Same contract as insertDownload: failure shows as -1 or an unchanged id, never as an
        // exception.
        synchronized (lock) {
            try {
                SQLiteDatabase database = getWritableDatabase();
                long id = database.insert(GROUP_TABLE, null, buildGroupValues(group));
                group.setId(id);
            } catch (Exception e) {
                // 插入失败时忽略
            }
            return group;
        }
    }

    /**
     * Unlike buildDownloadValues, the status here comes from the model.
     */
    private ContentValues buildGroupValues(SliceGroupInfo group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("group_id", group.getGroupId());
        contentValues.put("group_status", group.getGroupStatus());
        contentValues.put("group_downloaded", group.getDownloadedSize());
        contentValues.put("total_size", group.getTotalSize());
        contentValues.put("error_code", group.getErrorCode());
        contentValues.put("http_status", group.getHttpStatus());
        return contentValues;
    }

    public SliceGroupInfo[] queryGroups(QueryBuilder2 builder) {
        if (null == builder)
            return null;
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(GROUP_TABLE, GroupColumns.ALL_COLUMNS, builder.getSelection(), builder.getSelectionArgs(), builder.getGroupBy(),
                    builder.getHaving(), builder.getOrderBy());
            return cursorToGroups(cursor);
        }
    }

    /**
     * Picks the first row in the builder's order, or returns null when nothing matches or the
     * builder is null.
     */
    public SliceGroupInfo queryGroup(QueryBuilder2 builder) {
        SliceGroupInfo[] groups = queryGroups(builder);
        if (null != groups && groups.length > 0) {
            return groups[0];
        }
        return null;
    }

    public SliceGroupInfo[] queryAllGroups() {
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(GROUP_TABLE, GroupColumns.ALL_COLUMNS, null, null, null, null, null);
            return cursorToGroups(cursor);
        }
    }

    /**
     * Same empty-cursor and null-cursor rules as cursorToDownloads.
     */
    private SliceGroupInfo[] cursorToGroups(Cursor cursor) {
        if (null != cursor) {
            cursor.moveToFirst();
            SliceGroupInfo[] groups = new SliceGroupInfo[cursor.getCount()];
            int count = groups.length;
            int index = 0;
            while (count > 0 && !cursor.isAfterLast()) {
                groups[index++] = new SliceGroupInfo(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return groups;
        }
        return null;
    }

    public int updateGroupsByQuery(ContentValues values, QueryBuilder2 builder) {
        if (null == builder) {
            synchronized (lock) {
                SQLiteDatabase database = getWritableDatabase();
                // Same _id fallback as updateDownloadValues, applied to slice_group.
                return database.update(GROUP_TABLE, values, "_id=?", new String[]{String.valueOf(values.getAsLong("_id"))});
            }
        }
        int result = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            result += database.update(GROUP_TABLE, values, builder.getSelection(), builder.getSelectionArgs());
        }
        return result;
    }

    public int updateGroup(SliceGroupInfo group) {
        int result = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = group.toContentValues();
            // Matches on the primary key, so the result is 0 or 1. The columns come from
            // toContentValues, not from buildGroupValues.
            result += database.update(GROUP_TABLE, contentValues, "_id=?", new String[]{String.valueOf(group.getId())});
            return result;
        }
    }

    public int deleteGroupsByQuery(QueryBuilder2 builder) {
        // A null builder deletes nothing. Deleting a group leaves its slice rows in slice_download
        // untouched.
        if (null == builder)
            return 0;
        int deleteCount = 0;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            deleteCount = database.delete(GROUP_TABLE, builder.getSelection(), builder.getSelectionArgs());
        }
        return deleteCount;
    }

    // ------------------- 分组表 -------------------------------

    /* 根据where语句 获取下载任务 */
    public SliceDownloadInfo[] queryDownloadsBySelection(String where) {
        synchronized (lock) {
            String sql = "select * from " + DOWNLOAD_TABLE;
            // where is a raw SQL fragment without the WHERE keyword and with no bound arguments. A
            // null or empty where returns every row.
            if (!TextUtils.isEmpty(where)) {
                sql = sql + " where " + where;
            }
            SQLiteDatabase dataBase = getReadableDatabase();
            Cursor cursor = dataBase.rawQuery(sql, null);
            return cursorToDownloads(cursor);
        }
    }

    /* 查询sql表中数量 */
    public int countDownloads(String where) {
        synchronized (lock) {
            String sql = "select count(*) as count  from " + DOWNLOAD_TABLE;
            if (!TextUtils.isEmpty(where)) {
                sql = "select count(*) as count  from " + DOWNLOAD_TABLE + " where " + where;
            }
            SQLiteDatabase dataBase = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = dataBase.rawQuery(sql, null);
                // COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty
                // table. Any failure is printed and 0 is returned.
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                return count;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
    }

    public long sumDownloadedBytes(String where) {
        synchronized (lock) {
            // In SQL, SUM over zero matching rows yields NULL rather than 0; a failed query also
            // ends in the 0 returned below.
            String sql = "select sum(downloaded_bytes) as downloaded_bytes from " + DOWNLOAD_TABLE;
            if (!TextUtils.isEmpty(where)) {
                sql = "select sum(downloaded_bytes) as downloaded_bytes from " + DOWNLOAD_TABLE + " where " + where;
            }
            SQLiteDatabase dataBase = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = dataBase.rawQuery(sql, null);
                cursor.moveToFirst();
                long downloaded = cursor.getLong(cursor.getColumnIndex("downloaded_bytes"));
                return downloaded;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
    }

    /**
     * 按分组ID查询分组表，查询结果非空时返回 true。
     */
    public boolean hasNoDownloadsInGroup(long groupId) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder().whereLong("group_id", SqlArgs.equal(), groupId));
        // Only slice_group rows are checked: the result is true when at least one group row has
        // this group_id, and slice_download rows do not affect it.
        return !CollectionUtils.isEmpty(queryGroups(builder));
    }

    /**
     * 重置分片下载任务。
     */
    public int resetDownloadTask(DownloadInfo downloadInfo) {
        synchronized (lock) {
            int result = 0;
            // Keeps the directory of the current file and swaps in the target name. For example,
            // if getParentDirectory returns /data/dl and the target name is part.bin, the result
            // is /data/dl/part.bin.
            String filePath = FileUtils2
                    .getParentDirectory(downloadInfo.getFilePath()) + File.separator + downloadInfo.getTargetName();
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            // Clears the engine task id, progress and sizes so the slice reads as not started.
            // download_status becomes 0 here, not the 190 used on insert.
            values.put("task_id", 0);
            values.put("download_status", 0);
            values.put("add_engine_time", 0);
            values.put("downloaded_bytes", 0);
            values.put("total_bytes", 0);
            values.put("file_path", filePath);
            // Matches on task_url, not _id, so every slice row sharing this URL is reset and the
            // return value counts all of them.
            result += database.update(DOWNLOAD_TABLE, values, "task_url=?", new String[]{downloadInfo.getTaskUrl()});
            return result;
        }
    }

    public void replaceTaskUrl(String oldString, String newString, String where) {
        // SQLite's replace changes every occurrence of oldString inside task_url, so with old "a"
        // and new "b" the URL x/a/a becomes x/b/b. Unlike the query helpers, where is always
        // appended after WHERE, so callers must pass a non-empty condition.
        String sql = "UPDATE " + DOWNLOAD_TABLE + " SET task_url = replace ( "
                + "task_url , ? , ? ) where " + where;
        synchronized (lock) {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            try {
                // The old and new strings are bound as arguments; only where is placed into the
                // SQL text.
                database.execSQL(sql, new Object[]{oldString, newString});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
