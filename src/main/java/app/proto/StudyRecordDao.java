/*
 * Stores study records for one user in the TB_STUDY_RECORD table of the database that
 * DatabaseHelper.getInstance returns for the given context and user. The constructor opens a
 * readable and a writable handle once, and each public method first checks its handle, returning
 * false or null when no helper was obtained. Saving maps a StudyRecordVo to ContentValues through
 * toContentValues, and reading maps cursor rows back through the same twelve columns, highest ID
 * first. Deletes work by content id, by parent id or on the whole table, and each reports whether
 * any row was removed.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.ralnotor.model.business.StudyRecordVo;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordDao implements StudyRecordStore {
    private final String tag = StudyRecordDao.class.getSimpleName();

    private DatabaseHelper helper;

    /**
     * Both handles stay null when getInstance returns null, and every public method then reports
     * failure without touching the database.
     */
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public StudyRecordDao(Context context, String user) {
        helper = DatabaseHelper.getInstance(context, user);
        if (helper != null) {
            readDb = helper.getReadableDatabase();
            writeDb = helper.getWritableDatabase();
        }
    }

    /**
     * Inserts one row built by toContentValues; insert returns the new row id or -1 on failure, so
     * success means an id of 0 or more after the cast to int.
     */
    @Override
    public boolean saveStudyRecord(StudyRecordVo studyRecordVo) {
        boolean success = false;
        if (writeDb != null) {
            ContentValues contentValues = toContentValues(studyRecordVo);
            int id = (int)writeDb.insert("TB_STUDY_RECORD", null, contentValues);
            success = id >= 0;
        }
        return success;
    }

    /**
     * Removes every row whose CONTENT_ID equals the argument, passed as a bound string; true only
     * when at least one row was deleted, so an unknown id gives false.
     */
    @Override
    public boolean deleteByContentId(long studyId) {
        if (writeDb != null) {
            String[] args = { String.valueOf(studyId) };
            int success = writeDb.delete("TB_STUDY_RECORD", "CONTENT_ID = ?", args);
            return success > 0;
        }
        return false;
    }

    /**
     * Same pattern as deleteByContentId but matches PARENT_ID, so all records under one parent go
     * at once, e.g. three rows with PARENT_ID 7 are all removed by deleteRecord(7).
     */
    @Override
    public boolean deleteRecord(long classId) {
        if (writeDb != null) {
            String[] args = { String.valueOf(classId) };
            int success = writeDb.delete("TB_STUDY_RECORD", "PARENT_ID = ?", args);
            return success > 0;
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        if (writeDb != null) {
            // A null where clause deletes every row and delete then returns that count, so an
            // already empty table yields false.
            int success = writeDb.delete("TB_STUDY_RECORD", null, null);
            return success > 0;
        }
        return false;
    }

    /**
     * Returns the row with the highest ID, or null when there is no readable handle or reading
     * fails.
     */
    @Override
    public StudyRecordVo getCurrentRecord() {
        if (readDb == null) {
            return null;
        }
        StudyRecordVo contentTalkVo = null;
        // LIMIT 0,1 means offset 0 and one row, so only the largest ID is fetched.
        String sql = "SELECT * FROM TB_STUDY_RECORD ORDER BY ID DESC LIMIT 0,1;";
        Cursor cursor = readDb.rawQuery(sql, null);
        if (cursor != null) {
            try {
                // The result of moveToFirst is not checked: on an empty table the getters below
                // throw, and the catch turns that into a null result.
                cursor.moveToFirst();
                int collectionIdIndex = cursor.getColumnIndexOrThrow("CONTENT_ID");
                int nameIndex = cursor.getColumnIndexOrThrow("CONTENT_NAME");
                int coverIndex = cursor.getColumnIndexOrThrow("COVER_URL");
                int coverDeleteIndex = cursor.getColumnIndexOrThrow("COVER_DELETE");
                int statusDeleteIndex = cursor.getColumnIndexOrThrow("CONTENT_STATUS");
                int typeIndex = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
                int durationIndex = cursor.getColumnIndexOrThrow("CONTENT_DURATION");
                int studyIndex = cursor.getColumnIndexOrThrow("STUDY_TIME");
                int createIndex = cursor.getColumnIndexOrThrow("CREATE_TIME");
                int groupIdIndex = cursor.getColumnIndexOrThrow("GROUP_ID");
                int classIdIndex = cursor.getColumnIndexOrThrow("PARENT_ID");
                int classNameIndex = cursor.getColumnIndexOrThrow("PARENT_NAME");

                contentTalkVo = new StudyRecordVo();
                contentTalkVo.setContentId(cursor.getLong(collectionIdIndex));
                contentTalkVo.setContentName(cursor.getString(nameIndex));
                // The COVER_DELETE column carries the contentDelete value, matching how
                // toContentValues writes it.
                contentTalkVo.setContentDelete(cursor.getInt(coverDeleteIndex));
                contentTalkVo.setContentStatus(cursor.getInt(statusDeleteIndex));
                contentTalkVo.setCoverUrl(cursor.getString(coverIndex));
                contentTalkVo.setContentType(cursor.getInt(typeIndex));
                contentTalkVo.setContentDuration(cursor.getInt(durationIndex));
                contentTalkVo.setStudyTime(cursor.getInt(studyIndex));
                contentTalkVo.setCreatedTime(cursor.getString(createIndex));
                contentTalkVo.setGroupId(cursor.getInt(groupIdIndex));
                contentTalkVo.setParentId(cursor.getLong(classIdIndex));
                contentTalkVo.setParentName(cursor.getString(classNameIndex));
            } catch (Exception e) {
                e.printStackTrace();
                contentTalkVo = null;
            } finally {
                // Runs on both the success and the exception path, so the cursor is closed either
                // way.
                cursor.close();
            }
        }
        return contentTalkVo;
    }

    /**
     * Returns up to 50 records, highest ID first (LIMIT 0,50 is offset 0, count 50); null only
     * without a readable handle, otherwise a list that may be empty.
     */
    @Override
    public List<StudyRecordVo> getStudyRecords() {
        if (readDb == null) {
            return null;
        }
        String sql = "SELECT * FROM TB_STUDY_RECORD ORDER BY ID DESC LIMIT 0,50;";
        Cursor cursor = readDb.rawQuery(sql, null);
        return readRecords(cursor);
    }

    /**
     * Returns null for a null record or a negative content id, while 0 is accepted; otherwise all
     * twelve columns are put, null strings included, so an insert writes a full row.
     */
    private ContentValues toContentValues(StudyRecordVo contentTalkVo){
        if (contentTalkVo == null){
            return null;
        }
        if (contentTalkVo.getContentId() < 0) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("CONTENT_ID", contentTalkVo.getContentId());
        contentValues.put("CONTENT_NAME", contentTalkVo.getContentName());
        contentValues.put("COVER_URL", contentTalkVo.getCoverUrl());
        contentValues.put("COVER_DELETE", contentTalkVo.getContentDelete());
        contentValues.put("CONTENT_STATUS", contentTalkVo.getContentStatus());
        contentValues.put("CONTENT_TYPE", contentTalkVo.getContentType());
        contentValues.put("CONTENT_DURATION", contentTalkVo.getContentDuration());
        contentValues.put("STUDY_TIME", contentTalkVo.getStudyTime());
        contentValues.put("CREATE_TIME", contentTalkVo.getCreatedTime());
        contentValues.put("GROUP_ID", contentTalkVo.getGroupId());
        contentValues.put("PARENT_ID", contentTalkVo.getParentId());
        contentValues.put("PARENT_NAME", contentTalkVo.getParentName());
        return contentValues;
    }

    /**
     * Walks the cursor from before the first row with moveToNext, adding one StudyRecordVo per row
     * and looking up column indexes again for each row. If any read throws, the exception is
     * printed and the records collected so far are returned, so the list can be partial; a null
     * cursor gives an empty list.
     */
    private List<StudyRecordVo> readRecords(Cursor cursor) {
        List<StudyRecordVo> contentTalkVos = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int collectionIdIndex = cursor.getColumnIndexOrThrow("CONTENT_ID");
                    int nameIndex = cursor.getColumnIndexOrThrow("CONTENT_NAME");
                    int coverIndex = cursor.getColumnIndexOrThrow("COVER_URL");
                    int coverDeleteIndex = cursor.getColumnIndexOrThrow("COVER_DELETE");
                    int statusDeleteIndex = cursor.getColumnIndexOrThrow("CONTENT_STATUS");
                    int typeIndex = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
                    int durationIndex = cursor.getColumnIndexOrThrow("CONTENT_DURATION");
                    int studyIndex = cursor.getColumnIndexOrThrow("STUDY_TIME");
                    int createIndex = cursor.getColumnIndexOrThrow("CREATE_TIME");
                    int groupIdIndex = cursor.getColumnIndexOrThrow("GROUP_ID");
                    int classIdIndex = cursor.getColumnIndexOrThrow("PARENT_ID");
                    int classNameIndex = cursor.getColumnIndexOrThrow("PARENT_NAME");

                    StudyRecordVo contentTalkVo = new StudyRecordVo();
                    contentTalkVo.setContentId(cursor.getLong(collectionIdIndex));
                    contentTalkVo.setContentName(cursor.getString(nameIndex));
                    contentTalkVo.setContentDelete(cursor.getInt(coverDeleteIndex));
                    contentTalkVo.setContentStatus(cursor.getInt(statusDeleteIndex));
                    contentTalkVo.setCoverUrl(cursor.getString(coverIndex));
                    contentTalkVo.setContentType(cursor.getInt(typeIndex));
                    contentTalkVo.setContentDuration(cursor.getInt(durationIndex));
                    contentTalkVo.setStudyTime(cursor.getInt(studyIndex));
                    contentTalkVo.setCreatedTime(cursor.getString(createIndex));
                    contentTalkVo.setGroupId(cursor.getInt(groupIdIndex));
                    contentTalkVo.setParentId(cursor.getLong(classIdIndex));
                    contentTalkVo.setParentName(cursor.getString(classNameIndex));

                    contentTalkVos.add(contentTalkVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return contentTalkVos;
    }
}
