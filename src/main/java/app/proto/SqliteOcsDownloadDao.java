package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static app.proto.DownloadTableSchema.*;

/**
 * The download records (TB_OCS_DOWNLOAD) in a SQLite file of the given name. A record is one
 * lesson of one user: user id, content id and course id name it. Status 305 marks a lesson whose
 * download is finished and decoded.
 */
public class SqliteOcsDownloadDao implements OcsDownloadDao {

    private static final String WHERE_RECORD = COLUMN_USER_ID + "=? and " + COLUMN_CONTENT_ID + "=? and " + COLUMN_COURSE_ID + "=?";

    /** One open helper per database file, so the stores that DownloadStoreFactory makes share its connection. */
    private static final Map<String, Helper> HELPERS = new ConcurrentHashMap<>();

    private final Helper helper;

    public SqliteOcsDownloadDao(Context context, String databaseName) {
        helper = HELPERS.computeIfAbsent(context.getDatabasePath(databaseName).getPath(), path -> new Helper(context, databaseName));
    }

    /** Applies DownloadDbSchema's steps in order: a new file runs them all, an old one the steps after its version. */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, DownloadDbSchema.INSTANCE.getAll().length);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            onUpgrade(db, 0, DownloadDbSchema.INSTANCE.getAll().length);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String[][] steps = DownloadDbSchema.INSTANCE.getAll();
            for (int i = oldVersion; i < newVersion && i < steps.length; i++) {
                for (String sql : steps[i]) {
                    db.execSQL(sql);
                }
            }
        }
    }

    private static String[] keyOf(OCSDownloadExtraVo vo) {
        return new String[] { String.valueOf(vo.getUserId()), vo.getContentId(), String.valueOf(vo.getCourseId()) };
    }

    private static ContentValues toValues(OCSDownloadExtraVo vo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, String.valueOf(vo.getUserId()));
        values.put(COLUMN_CONTENT_ID, vo.getContentId());
        values.put(COLUMN_CONTENT_NAME, vo.getContentName());
        values.put(COLUMN_CONTENT_URL, vo.getContentUrl());
        values.put(COLUMN_COURSE_ID, String.valueOf(vo.getCourseId()));
        values.put(COLUMN_COURSE_NAME, vo.getCourseName());
        values.put(COLUMN_COURSE_URL, vo.getCourseUrl());
        values.put(COLUMN_GROUP_ID, vo.getGroupId());
        values.put(COLUMN_GROUP_NAME, vo.getGroupName());
        values.put(COLUMN_STATUS, vo.getStatus());
        values.put(COLUMN_FILE_PATH, vo.getFilePath());
        values.put(COLUMN_ERROR_MSG, vo.getErrorMsg());
        values.put(COLUMN_ERROR_CODE, String.valueOf(vo.getErrorCode()));
        values.put(COLUMN_IS_CHARGE, vo.isCharge() ? FLAG_TRUE : DEFAULT_ZERO);
        values.put(COLUMN_CONTENT_TYPE, vo.getContentType());
        values.put(COLUMN_EFFECTIVE_TIME, vo.getEffectiveEndTime());
        values.put(COLUMN_OCS_ID, String.valueOf(vo.getOcsId()));
        values.put(COLUMN_COURSEWARE_ID, String.valueOf(vo.getCoursewareId()));
        values.put(COLUMN_LESSON_INDEX, vo.getLessonIndex());
        values.put(COLUMN_LESSON_VERSION, vo.getLessonVersion());
        values.put(COLUMN_SHOW_WATERMARK, vo.getShowWatermark());
        values.put(COLUMN_HLS_URL, vo.getHlsUrl());
        values.put(COLUMN_AVERAGE_SPEED, vo.getAverageSpeed());
        values.put(COLUMN_USER_SIGN, vo.getUserSign());
        values.put(COLUMN_TENANT_ID, vo.getTenantId());
        values.put(COLUMN_DOWNLOAD_URL, vo.getDownloadUrl());
        values.put(COLUMN_DOWNLOAD_ID, String.valueOf(vo.getDownloadId()));
        values.put(COLUMN_FILE_SIZE, String.valueOf(vo.getFileSize()));
        long now = System.currentTimeMillis();
        values.put(COLUMN_ADD_TIME, String.valueOf(vo.getAddTime() > 0 ? vo.getAddTime() : now));
        values.put(COLUMN_MODIFY_TIME, String.valueOf(vo.getModifyTime() > 0 ? vo.getModifyTime() : now));
        values.put(COLUMN_DOWNLOAD_SIZE, String.valueOf(vo.getDownloadSize()));
        values.put(COLUMN_VERSION_NUMBER, vo.isOldVersion() ? "1" : "0");
        values.put(COLUMN_DATA_COMPLEMENT, vo.isDataComplement() ? FLAG_TRUE : DEFAULT_ZERO);
        values.put(COLUMN_EXTRA_1, vo.getExtra1());
        values.put(COLUMN_EXTRA_2, vo.getExtra2());
        values.put(COLUMN_EXTRA_3, vo.getExtra3());
        values.put(COLUMN_DOWNLOAD_ENABLED, vo.getDownloadEnabled());
        return values;
    }

    private static long longOf(Cursor c, String column) {
        String s = c.getString(c.getColumnIndexOrThrow(column));
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static String stringOf(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static OCSDownloadExtraVo fromCursor(Cursor c) {
        OCSDownloadExtraVo vo = new OCSDownloadExtraVo();
        vo.setUserId(longOf(c, COLUMN_USER_ID));
        vo.setContentId(stringOf(c, COLUMN_CONTENT_ID));
        vo.setContentName(stringOf(c, COLUMN_CONTENT_NAME));
        vo.setContentUrl(stringOf(c, COLUMN_CONTENT_URL));
        vo.setCourseId(longOf(c, COLUMN_COURSE_ID));
        vo.setCourseName(stringOf(c, COLUMN_COURSE_NAME));
        vo.setCourseUrl(stringOf(c, COLUMN_COURSE_URL));
        vo.setGroupId(longOf(c, COLUMN_GROUP_ID));
        vo.setGroupName(stringOf(c, COLUMN_GROUP_NAME));
        vo.setStatus(intOf(c, COLUMN_STATUS));
        vo.setFilePath(stringOf(c, COLUMN_FILE_PATH));
        vo.setErrorMsg(stringOf(c, COLUMN_ERROR_MSG));
        vo.setErrorCode((int) longOf(c, COLUMN_ERROR_CODE));
        vo.setCharge(intOf(c, COLUMN_IS_CHARGE) == FLAG_TRUE);
        vo.setContentType(intOf(c, COLUMN_CONTENT_TYPE));
        vo.setEffectiveEndTime(stringOf(c, COLUMN_EFFECTIVE_TIME));
        vo.setOcsId(longOf(c, COLUMN_OCS_ID));
        vo.setCoursewareId(longOf(c, COLUMN_COURSEWARE_ID));
        vo.setLessonIndex(intOf(c, COLUMN_LESSON_INDEX));
        vo.setLessonVersion(intOf(c, COLUMN_LESSON_VERSION));
        vo.setShowWatermark(intOf(c, COLUMN_SHOW_WATERMARK));
        vo.setHlsUrl(stringOf(c, COLUMN_HLS_URL));
        vo.setAverageSpeed(stringOf(c, COLUMN_AVERAGE_SPEED));
        vo.setUserSign(stringOf(c, COLUMN_USER_SIGN));
        vo.setTenantId(stringOf(c, COLUMN_TENANT_ID));
        vo.setDownloadUrl(stringOf(c, COLUMN_DOWNLOAD_URL));
        vo.setDownloadId(longOf(c, COLUMN_DOWNLOAD_ID));
        vo.setFileSize(longOf(c, COLUMN_FILE_SIZE));
        vo.setAddTime(longOf(c, COLUMN_ADD_TIME));
        vo.setModifyTime(longOf(c, COLUMN_MODIFY_TIME));
        vo.setDownloadSize(longOf(c, COLUMN_DOWNLOAD_SIZE));
        vo.setOldVersion(longOf(c, COLUMN_VERSION_NUMBER) == 1);
        vo.setDataComplement(intOf(c, COLUMN_DATA_COMPLEMENT) == FLAG_TRUE);
        vo.setExtra1(stringOf(c, COLUMN_EXTRA_1));
        vo.setExtra2(stringOf(c, COLUMN_EXTRA_2));
        vo.setExtra3(stringOf(c, COLUMN_EXTRA_3));
        vo.setDownloadEnabled(intOf(c, COLUMN_DOWNLOAD_ENABLED));
        return vo;
    }

    private List<OCSDownloadExtraVo> query(String where, String[] args, String limit) {
        List<OCSDownloadExtraVo> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(TABLE_NAME, null, where, args, null, null, COLUMN_ID, limit);
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private OCSDownloadExtraVo queryOne(String where, String[] args) {
        List<OCSDownloadExtraVo> list = query(where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private boolean update(OCSDownloadExtraVo vo, ContentValues values) {
        if (vo == null) {
            return false;
        }
        return helper.getWritableDatabase().update(TABLE_NAME, values, WHERE_RECORD, keyOf(vo)) > 0;
    }

    private static ContentValues single(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    /** Adds the records; a lesson already stored for the user is replaced. */
    @Override
    public boolean insertAll(List<? extends OCSDownloadExtraVo> list) {
        return deleteEach(list, true);
    }

    @Override
    public boolean insert(OCSDownloadExtraVo vo) {
        if (vo == null) {
            return false;
        }
        return helper.getWritableDatabase().insert(TABLE_NAME, null, toValues(vo)) != -1;
    }

    /** The user's (min) records of a course, or of a group's programmes (max): the downloaded-course page. */
    @Override
    public List<OCSDownloadExtraVo> queryByRange(long min, long max) {
        return query(COLUMN_USER_ID + "=? and (" + COLUMN_COURSE_ID + "=? or " + COLUMN_GROUP_ID + "=?)",
                new String[] { String.valueOf(min), String.valueOf(max), String.valueOf(max) }, null);
    }

    /** Stores the download id the engine gave the queued record (ResultMapper), so the lists can join its state. */
    @Override
    public boolean delete(OCSDownloadExtraVo vo) {
        if (vo == null) {
            return false;
        }
        return update(vo, single(COLUMN_DOWNLOAD_ID, String.valueOf(vo.getDownloadId())));
    }

    /** Stores the course's effective end time (the value given as contentId) after an expiry refresh. */
    @Override
    public boolean updateContentId(OCSDownloadExtraVo vo, String contentId) {
        return update(vo, single(COLUMN_EFFECTIVE_TIME, contentId));
    }

    /** Stores the error of a failed download: its message (keyName) and code (keyId). */
    @Override
    public boolean updateByKey(OCSDownloadExtraVo vo, String keyName, int keyId) {
        ContentValues values = single(COLUMN_ERROR_MSG, keyName);
        values.put(COLUMN_ERROR_CODE, String.valueOf(keyId));
        return update(vo, values);
    }

    @Override
    public boolean updateStatus(OCSDownloadExtraVo vo, int status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        return update(vo, values);
    }

    /** Stores the bytes received so far (progress) and the file's size (downloadSize). */
    @Override
    public boolean updateProgress(OCSDownloadExtraVo vo, long progress, long downloadSize) {
        ContentValues values = single(COLUMN_DOWNLOAD_SIZE, String.valueOf(progress));
        values.put(COLUMN_FILE_SIZE, String.valueOf(downloadSize));
        return update(vo, values);
    }

    /** Writes all of the record's fields back (after the data complement filled its group and series); false when it is not stored. */
    @Override
    public boolean exists(OCSDownloadExtraVo vo) {
        if (vo == null) {
            return false;
        }
        // Keyed by user and content only: the complement may have just set the course id.
        return helper.getWritableDatabase().update(TABLE_NAME, toValues(vo), COLUMN_USER_ID + "=? and " + COLUMN_CONTENT_ID + "=?",
                new String[] { String.valueOf(vo.getUserId()), vo.getContentId() }) > 0;
    }

    /** Stores the record's modify time. */
    @Override
    public boolean updateField(OCSDownloadExtraVo vo, Long value) {
        return update(vo, single(COLUMN_MODIFY_TIME, String.valueOf(value == null ? 0 : value)));
    }

    @Override
    public boolean updateOldVersion(OCSDownloadExtraVo vo, boolean isOldVersion) {
        return update(vo, single(COLUMN_VERSION_NUMBER, isOldVersion ? "1" : "0"));
    }

    @Override
    public boolean deleteById(long id) {
        return helper.getWritableDatabase().delete(TABLE_NAME, COLUMN_ID + "=?", new String[] { String.valueOf(id) }) > 0;
    }

    /** The user's (id) record of a content (keyName), whatever its course. */
    @Override
    public OCSDownloadExtraVo queryByIdAndKey(long id, String keyName) {
        return queryOne(COLUMN_USER_ID + "=? and " + COLUMN_CONTENT_ID + "=?", new String[] { String.valueOf(id), keyName });
    }

    /** The user's (id) record of a content (keyName) in a course (time). */
    @Override
    public OCSDownloadExtraVo queryByIdKeyAndTime(long id, String keyName, long time) {
        return queryOne(WHERE_RECORD, new String[] { String.valueOf(id), keyName, String.valueOf(time) });
    }

    /** The user's (type) records whose status is not the given one (limit): with 305, the downloads still under way. */
    @Override
    public List<OCSDownloadExtraVo> queryByTypeAndLimit(long type, int limit) {
        return query(COLUMN_USER_ID + "=? and " + COLUMN_STATUS + "<>?", new String[] { String.valueOf(type), String.valueOf(limit) }, null);
    }

    @Override
    public boolean replace(OCSDownloadExtraVo vo) {
        if (vo == null) {
            return false;
        }
        return helper.getWritableDatabase().replace(TABLE_NAME, null, toValues(vo)) != -1;
    }

    /** The user's (offset) records with the given status (limit): with 305, the finished downloads. */
    @Override
    public List<OCSDownloadExtraVo> queryPage(long offset, int limit) {
        return query(COLUMN_USER_ID + "=? and " + COLUMN_STATUS + "=?", new String[] { String.valueOf(offset), String.valueOf(limit) }, null);
    }

    @Override
    public List<OCSDownloadExtraVo> queryAll() {
        return query(null, null, null);
    }

    @Override
    public boolean deleteAll(List<? extends OCSDownloadExtraVo> list) {
        return deleteEach(list, false);
    }

    /** In one transaction, deletes each record's stored row and, with reinsert, stores it again. */
    private boolean deleteEach(List<? extends OCSDownloadExtraVo> list, boolean reinsert) {
        if (list == null) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (OCSDownloadExtraVo vo : list) {
                if (vo != null) {
                    db.delete(TABLE_NAME, WHERE_RECORD, keyOf(vo));
                    if (reinsert) {
                        db.insert(TABLE_NAME, null, toValues(vo));
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the user sign the lesson is played with (contentName). */
    @Override
    public boolean updateName(OCSDownloadExtraVo vo, String contentName) {
        return update(vo, single(COLUMN_USER_SIGN, contentName));
    }

    /** Records a finished decode: the decoded file's path (json) and size (coverUrl). */
    @Override
    public boolean updateUrls(OCSDownloadExtraVo vo, String json, String coverUrl) {
        ContentValues values = single(COLUMN_FILE_PATH, json);
        values.put(COLUMN_FILE_SIZE, coverUrl);
        return update(vo, values);
    }
}
