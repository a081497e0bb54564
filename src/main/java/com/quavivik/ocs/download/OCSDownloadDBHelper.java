/*
 * Keeps one SQLite table of download records for OCSDownloadInfo objects and offers query, insert,
 * update and delete methods over it. onCreate builds the table at the current schema. onUpgrade
 * adds the columns that later schema versions introduced, and each upgrade step chains into the
 * next. Each public method that touches the database takes the shared lock first, so calls on one
 * helper instance run one after another. Reads turn cursor rows into OCSDownloadInfo objects
 * through cursorToArray or cursorToInfo, which close the cursor; writes turn objects into
 * ContentValues, and most updates and deletes are keyed on the _id column.
 */
package com.quavivik.ocs.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.proto.AndroidSdkNames;
import app.proto.DownloadColumns;
import app.proto.QueryBuilder2;

public class OCSDownloadDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ocs_download.db";

    private static final String TABLE_NAME = "ocs_download";
    /**
     * Must match the last upgrade step, because onCreate's table already has the version 5
     * columns; raising it needs a new branch in onUpgrade and a matching column in createTable.
     */
    private static final int DATABASE_VERSION = 5;
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;
    private static final int VERSION_4 = 4;
    private static final int VERSION_5 = 5;

    /**
     * Guards every database call of this instance; it belongs to the instance, so two helpers on
     * the same file do not exclude each other.
     */
    private final Object lock = new Object();

    public OCSDownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database has no schema yet; createTable already includes every column
        // through version 5, so no upgrade step follows it.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch starts the chain at the step for oldVersion, and the helpers call one
        // another down to addSliceDownloadColumn. For example, oldVersion 2 adds user_sign and
        // tenant_id, then extra, then is_slice_download, and so ends at version 5. A database
        // already at 5 matches no branch.
        if (oldVersion == VERSION_1) {
            addHttpStatusColumn(db);
        } else if (oldVersion == VERSION_2) {
            addUserSignAndTenantColumns(db);
        }else if (oldVersion == VERSION_3) {
            addExtraColumn(db);
        }else if (oldVersion == VERSION_4) {
            addSliceDownloadColumn(db);
        }
    }

    /**
     * Step from version 1; the default of 0 fills http_status for rows that existed before.
     */
    private void addHttpStatusColumn(SQLiteDatabase db){
        String addHttpStatusColumn = "ALTER TABLE " + TABLE_NAME + " ADD "
                + "http_status" + " INTEGER DEFAULT 0; ";
        db.execSQL(addHttpStatusColumn);

        addUserSignAndTenantColumns(db);
    }

    /**
     * Step from version 2: adds two nullable columns, then continues with the version 3 step.
     */
    private void addUserSignAndTenantColumns(SQLiteDatabase db){
        String addUserSignColumn = "ALTER TABLE " + TABLE_NAME + " ADD "
                + "user_sign" + " TEXT; ";
        db.execSQL(addUserSignColumn);

        String addTenantIdColumn = "ALTER TABLE " + TABLE_NAME + " ADD "
                + "tenant_id" + " VARCHAR; ";
        db.execSQL(addTenantIdColumn);

        addExtraColumn(db);
    }

    /**
     * Step from version 3; adds the extra text column and continues with the last step.
     */
    private void addExtraColumn(SQLiteDatabase db){
        String addCidsColumn = "ALTER TABLE " + TABLE_NAME + " ADD "
                + "extra" + " TEXT; ";
        db.execSQL(addCidsColumn);

        addSliceDownloadColumn(db);
    }

    /**
     * Last step, from version 4; existing rows get NULL in is_slice_download because no default is
     * given.
     */
    private void addSliceDownloadColumn(SQLiteDatabase db){
        String addCidsColumn = "ALTER TABLE " + TABLE_NAME + " ADD "
                + "is_slice_download" + " INTEGER; ";
        db.execSQL(addCidsColumn);
    }

    /**
     * Drops any existing table first so the CREATE cannot collide with an old one. class_name and
     * lesson_name are NOT NULL here, which is why the insert path replaces null names with empty
     * strings.
     */
    private void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL("CREATE TABLE " + TABLE_NAME + "("
                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "download_id" + " INTEGER, "
                    + "user_id" + " VARCHAR NOT NULL, "
                    + "class_id" + " INTEGER, "
                    + "class_name" + " VARCHAR NOT NULL, "
                    + "class_key" + " VARCHAR, "
                    + "lesson_id" + " INTEGER, "
                    + "lesson_name" + " VARCHAR NOT NULL, "
                    + "lesson_version" + " INTEGER, "
                    + "lesson_index" + " INTEGER, "
                    + "islock" + " INTEGER, "
                    + "download_url" + " VARCHAR, "
                    + "download_status" + " INTEGER DEFAULT 0, "
                    + "file_size" + " INTEGER DEFAULT 0, "
                    + "downloaded_size" + " INTEGER DEFAULT 0, "
                    + "file_path" + " TEXT, "
                    + "error_code" + " INTEGER DEFAULT 0, "
                    + "add_time" + " INTEGER DEFAULT 0, "
                    + "modify_time" + " INTEGER DEFAULT 0, "
                    + "prompted" + " INTEGER DEFAULT 0, "
                    + "http_status" + " INTEGER DEFAULT 0, "
                    + "user_sign" + " TEXT, "
                    + "tenant_id" + " VARCHAR, "
                    + "extra" + " TEXT, "
                    + "is_slice_download" + " INTEGER);");
        } catch (SQLException e) {
            // A failure is only printed, so the helper carries on with whatever table exists.
            e.printStackTrace();
        }
    }

    /**
     * 通过字段查询
     *
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo[] queryByCondition(QueryBuilder2 condition) {
        // A null condition yields null rather than an empty array, so callers must handle both.
        if (condition == null) {
            return null;
        }
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // Selection, arguments, grouping, having and order all come from the builder; a null
            // selection from it selects every row.
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS,
                    condition.getSelection(), condition.getSelectionArgs(), condition.getGroupBy(),
                    condition.getHaving(), condition.getOrderBy());
            return cursorToArray(cursor);
        }
    }

    /**
     * 根据用户id查询
     *
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo[] queryByUserId(String userId) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // The user id is bound as an argument, so it is matched as a literal value.
            String selection = "user_id" + "=?";
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS, selection,
                    new String[]{userId}, null, null, null);
            return cursorToArray(cursor);
        }
    }

    /**
     * 查询数据库所有的课程信息
     *
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo[] queryAll() {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // All rows for every user, unfiltered and in no set order.
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS,
                    null, null, null, null, null);
            return cursorToArray(cursor);
        }
    }

    /**
     * 根据状态查询课程信息
     *
     * @param userId 用户id
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo[] queryByStatusAndUserId(String userId) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // Both values are bound. The status argument is the same value that
            // queryExcludingStatusByUserId tests with <>, so the two queries split one user's rows
            // that have a non-null status between them.
            String selection = "download_status" + "=?" + " AND " + "user_id" + "=?";
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS, selection,
                    new String[]{AndroidSdkNames.stringOf(197), userId}, null, null, null);
            return cursorToArray(cursor);
        }
    }

    /**
     * 根据状态查询课程信息
     *
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo[] queryExcludingStatusByUserId(String userId) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            String selection = "download_status" + "<>?" + " AND " + "user_id" + "=?";
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS, selection,
                    new String[]{AndroidSdkNames.stringOf(197), userId}, null, null, null);
            return cursorToArray(cursor);
        }
    }

    /**
     * 根据课程id查询课程信息
     *
     * @param id id
     * @return 查询到的课程信息
     */
    public OCSDownloadInfo queryById(long id) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // _id is the autoincrement primary key, so at most one row can match; cursorToInfo
            // returns null when none does.
            String selection = "_id" + "=?";
            Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS, selection,
                    new String[]{AndroidSdkNames.stringOf(id)}, null, null, null);
            return cursorToInfo(cursor);
        }
    }

    /**
     * Converts every row into an OCSDownloadInfo and closes the cursor. The array is sized from
     * getCount, so an empty result gives a zero-length array; only a null cursor gives null.
     */
    private OCSDownloadInfo[] cursorToArray(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            OCSDownloadInfo[] cisArray = new OCSDownloadInfo[count];
            int index = 0;
            // The count check keeps the loop from reading when there are no rows.
            while (count > 0 && !cursor.isAfterLast()) {
                cisArray[index] = new OCSDownloadInfo(cursor);
                cursor.moveToNext();
                index++;
            }
            cursor.close();
            return cisArray;
        }
        return null;
    }

    /**
     * Reads only the first row and ignores any others; the result is null when the cursor is null
     * or empty.
     */
    private OCSDownloadInfo cursorToInfo(Cursor cursor) {
        OCSDownloadInfo info = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                info = new OCSDownloadInfo(cursor);
            }
            cursor.close();
        }

        return info;
    }

    /**
     * 更新课程信息到数据库
     *
     * @param infos OCSDownloadInfo对象
     * @return 执行更行操作的条目数
     */
    public int updateInfos(OCSDownloadInfo... infos) {
        int count = 0;
        if (infos != null && infos.length > 0) {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                // All updates run in one transaction. If any update throws, endTransaction runs
                // without setTransactionSuccessful and every update rolls back.
                db.beginTransaction();
                try {
                    for (OCSDownloadInfo info : infos) {
                        // Each object's full ContentValues is written, including its own _id, so
                        // every column, add_time and modify_time included, takes the object's
                        // current value. The count sums the rows each update touched; for example,
                        // three infos whose row ids all exist give 3.
                        count += db.update(TABLE_NAME, info.toContentValues(),
                                "_id"
                                        + "=?", new String[]{AndroidSdkNames.stringOf(info.getRowId())});
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return count;
    }

    /**
     * 通过where条件更新
     *
     * @param values    ContentValues对象
     * @param condition 过滤条件
     * @return 执行更行操作的条目数
     */
    public int updateByCondition(ContentValues values, QueryBuilder2 condition) {
        int count = 0;

        // Without a condition the update falls back to updateValues, which needs an _id inside
        // values to name the row.
        if (condition == null){
            return updateValues(values);
        }

        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            // Polls every 10 ms until neither lock check reports a lock, then updates; an
            // interrupt is only printed and the loop continues.
            while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()){
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Every row matching the builder's selection gets the same values.
            count += db.update(TABLE_NAME, values,
                    condition.getSelection(), condition.getSelectionArgs());
        }

        return count;
    }

    /**
     * 更新课程信息到数据库
     *
     * @param info OCSDownloadInfo对象
     * @return 执行更行操作的条目数
     */
    public int updateInfo(OCSDownloadInfo info) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Keyed on getRowId, so an object that was never inserted (row id 0) matches no row
            // and the result is 0.
            int count = db.update(TABLE_NAME, info.toContentValues(),
                    "_id"
                            + "=?", new String[]{AndroidSdkNames.stringOf(info.getRowId())});
            return count;
        }
    }

    /**
     * 最小化更新数据表中的课程信息
     *
     * @param values 课程信息的ContentValues对象
     * @return 执行更行操作的条目数
     */
    public int updateValues(ContentValues values) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Writes only the columns present in values, so a few columns can change without
            // touching the rest; values must carry _id to pick the row.
            int count = db.update(TABLE_NAME, values,
                    "_id"
                            + "=?", new String[]{AndroidSdkNames.stringOf(values.getAsLong("_id"))});
            return count;
        }
    }

    /**
     * 最小化批量更新数据表中的课程信息
     *
     * @param array 课程信息的ContentValues对象
     * @return 执行更行操作的条目数
     */
    public int updateValuesBatch(ContentValues... array) {
        int count = 0;
        if (array != null && array.length > 0) {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                // One transaction for the whole batch, rolled back as a whole if any update
                // throws; each ContentValues supplies its own _id.
                db.beginTransaction();
                try {
                    for (ContentValues values : array) {
                        count += db.update(TABLE_NAME, values,
                                "_id" + "=?",
                                new String[]{AndroidSdkNames.stringOf(values.getAsLong("_id"))});
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return count;
    }

    /**
     * 删除符合条件的课程信息
     *
     * @param condition 过滤条件
     * @return 执行删除操作的条目数
     */
    public int deleteByCondition(QueryBuilder2 condition) {
        int count = 0;
        // A null condition deletes nothing and returns 0; passing a null where clause to delete
        // would remove every row instead.
        if (condition == null) {
            return count;
        }
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            count = db.delete(TABLE_NAME, condition.getSelection(), condition.getSelectionArgs());
        }
        return count;
    }

    /**
     * 批量删除指定id为课程信息
     *
     * @param ids 待删除的id
     * @return 执行删除操作的条目数
     */
    public int deleteByIds(long... ids) {
        int count = 0;
        if (ids != null && ids.length > 0) {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                // Runs all deletes in one transaction and adds up the rows removed; ids that match
                // nothing add 0.
                db.beginTransaction();
                for (long id : ids) {
                    count += db.delete(TABLE_NAME, "_id" + "=?",
                            new String[]{AndroidSdkNames.stringOf(id)});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
        return count;
    }

    /**
     * 删除指定id为课程信息
     *
     * @param id 待删除的id
     * @return 执行删除操作的条目数
     */
    public int deleteById(long id) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Returns 1 when the row existed and 0 otherwise, because _id is the primary key.
            return db.delete(TABLE_NAME, "_id" + "=?",
                    new String[]{AndroidSdkNames.stringOf(id)});
        }
    }

    /**
     * 将传入的OCSDownloadInfo数组转化后插入到sqlite中
     *
     * @param infos 待转化的课程信息数组
     */
    public OCSDownloadInfo[] insertInfos(OCSDownloadInfo... infos) {
        if (infos != null && infos.length > 0) {
            synchronized (lock) {
                SQLiteDatabase db = getWritableDatabase();
                // Inserts run in one transaction. Each object gets back the row id that insert
                // returns, which is -1 when that insert failed.
                db.beginTransaction();
                for (OCSDownloadInfo info : infos) {
                    info.setRowId(db.insert(TABLE_NAME, null, toContentValues(info)));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // Returns the same array, now carrying row ids; null or empty input returns null.
            return infos;
        }
        return null;
    }

    /**
     * 插入单个课程信息到数据库表中
     *
     * @param info 课程信息
     */
    public OCSDownloadInfo insertInfo(OCSDownloadInfo info) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // The object gets its new row id in place and is returned.
            info.setRowId(db.insert(TABLE_NAME, null, toContentValues(info)));
            return info;
        }
    }

    /**
     * Builds the row for a fresh insert. It leaves out _id so the autoincrement key is assigned,
     * and leaves out file_size, downloaded_size, error_code and prompted so their table default of
     * 0 applies. It stamps add_time and modify_time with the same current time and ignores the
     * object's own times.
     */
    private ContentValues toContentValues(OCSDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("download_id", info.getDownloadId());
        values.put("user_id", info.getUserId());
        values.put("class_id", info.getClassId());
        // class_name and lesson_name are NOT NULL columns, so null becomes an empty string.
        values.put("class_name", info.getClassName() == null ? "" : info.getClassName());
        values.put("class_key", info.getClassKey());
        values.put("lesson_id", info.getLessonId());
        values.put("lesson_name", info.getLessonName() == null ? "" : info.getLessonName());
        values.put("lesson_index", info.getLessonIndex());
        values.put("lesson_version", info.getLessonVersion());
        values.put("islock", info.getIsLock());
        values.put("download_url", info.getDownloadUrl());
        values.put("file_path", info.getFilePath());
        values.put("download_status", info.getDownloadStatus());
        long time = System.currentTimeMillis();
        values.put("add_time", time);
        values.put("modify_time", time);
        values.put("http_status", info.getHttpStatus());
        values.put("user_sign", info.getUserSign());
        values.put("tenant_id", info.getTenantId());
        values.put("extra", info.getExtra());
        // The boolean is stored as 1 or 0.
        values.put("is_slice_download", info.isSliceDownload() ? 1 : 0);
        return values;
    }

    /**
     * 根据课程id批量查询课程信息
     */
    public OCSDownloadInfo[] queryByLessonIds(String... lessonIds) {
            // Builds one list entry per id. For example, ids ("7", null, "9") become lesson_id IN
            // (?,NULL,?) with arguments ["7", "9"]. Under SQL comparison rules the NULL entry
            // matches no row.
            synchronized (lock) {
                SQLiteDatabase db = getReadableDatabase();

                StringBuilder sb = new StringBuilder();
                List<String> args = new ArrayList<>();
                sb.append("(");
                for (int i = 0, size = lessonIds.length; i < size; i++) {
                    String lessonId = lessonIds[i];
                    // ids are bound as arguments instead of being written into the SQL text
                    if (lessonId == null) {
                        sb.append("NULL");
                    } else {
                        sb.append("?");
                        args.add(lessonId);
                    }

                    // Adds a comma between entries only, with none after the last.
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");

                String selection = String.format("lesson_id IN %s", sb);
                Cursor cursor = db.query(TABLE_NAME, DownloadColumns.ALL_COLUMNS, selection,
                        args.toArray(new String[0]), null, null, null);
                return cursorToArray(cursor);
            }
        }
}
