/*
 * Persists StudyVo records in TB_STUDY, keyed by STUDY_ID, in a per-member database. Writes map a
 * StudyVo to columns through toContentValues and go through updateStudyRow. update falls back to
 * an insert, and saveAll groups many writes into one transaction after reading the stored ids with
 * getIds. Reads map cursor rows back through readStudy, either a single row (findById,
 * findByContentId) or every row (findAll), while getIds and getStudyIds return only the keys. Each
 * public method first checks a database handle and returns false or null when it is missing.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.StudyVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqliteStudyDao implements StudyDao {

    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    /**
     * Used only as the log tag in deleteByIds.
     */
    private final String tag = SqliteStudyDao.class.getSimpleName();

    public SqliteStudyDao(Context context, String memberName) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, memberName);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    @Override
    public boolean update(StudyVo studyVo) {
        if (writableDb == null)
            return false;

        ContentValues values = toContentValues(studyVo);
        // In this class update() rewrites the row with this STUDY_ID when one exists and otherwise
        // inserts a new row, while exists() only rewrites an existing one. saveAll depends on
        // this, so the two bodies cannot be exchanged without also changing saveAll.
        if (studyVo != null && updateStudyRow(studyVo.getStudyId(), values) == 1)
            return true;
        // insert returns -1 on failure, so the result is true only for a single-row rewrite or a
        // successful insert.
        return (int) writableDb.insert("TB_STUDY", null, values) != -1;
    }

    @Override
    public boolean exists(StudyVo studyVo) {
        if (writableDb == null)
            return false;

        if (studyVo == null)
            return false;

        ContentValues values = toContentValues(studyVo);
        // True only when exactly one row matched and was rewritten; no row is ever inserted here.
        return updateStudyRow(studyVo.getStudyId(), values) == 1;
    }

    @Override
    public boolean delete(StudyVo studyVo) {
        if (writableDb == null)
            return false;

        if (studyVo == null)
            return false;

        return deleteById(studyVo.getStudyId());
    }

    @Override
    public boolean deleteById(long studyId) {
        if (writableDb == null)
            return false;

        // The id is bound as a string parameter. A result above zero means at least one row was
        // removed.
        int affected = writableDb.delete("TB_STUDY", "STUDY_ID = ? ", new String[]{Long.toString(studyId)});
        return affected > 0;
    }

    @Override
    public StudyVo findById(long studyId) {
        // The numeric id is turned into text and passed to findByContentId, so both methods look
        // up STUDY_ID; for example, 7 becomes "7".
        return findByContentId(String.valueOf(studyId));
    }

    @Override
    public StudyVo findByContentId(String contentId) {
        if (readableDb == null)
            return null;

        // A null or empty id returns null without running a query.
        if (TextUtils.isEmpty(contentId))
            return null;

        StudyVo vo = null;
        String sql = "select * from TB_STUDY where  STUDY_ID = ?;";
        String[] params = new String[]{contentId};

        Cursor cursor = readableDb.rawQuery(sql, params);
        // moveToFirst is false for an empty result, so vo stays null. Only the first row is
        // mapped.
        if (cursor != null && cursor.moveToFirst()) {
            vo = readStudy(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        return vo;
    }

    @Override
    public boolean saveAll(List<StudyVo> studies) {
        if (writableDb == null || studies == null)
            return false;
        // The stored ids are read before the transaction starts. Ids inserted during this loop are
        // not added to the set, so a duplicate id in the list goes to update() again, which
        // rewrites the row it inserted before.
        Set<Long> streamIds = getIds();
        try {
            writableDb.beginTransaction();
            // rows already stored are updated, all others are inserted
            for (StudyVo vo : studies) {
                // The return values of update and exists are ignored, so saveAll returns true
                // unless an exception escapes the loop.
                if (vo == null || streamIds == null || !streamIds.contains(vo.getStudyId())) {
                    update(vo);
                } else {
                    exists(vo);
                }
            }
            // Without this call endTransaction rolls back. When an exception skips it, every write
            // made during this call is undone.
            writableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDb.endTransaction();
        }
        return true;
    }

    @Override
    public Set<Long> getIds() {
        if (readableDb == null)
            return null;

        Cursor cursor = readableDb.rawQuery("select  * from TB_STUDY", null);
        Set<Long> set = null;
        try {
            set = new HashSet<Long>();
            // The HashSet collapses duplicate ids. An empty table gives an empty set, and any read
            // error gives null.
            while (cursor.moveToNext()) {
                long streamId = cursor.getLong(cursor.getColumnIndexOrThrow("STUDY_ID"));
                set.add(streamId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            set = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    @Override
    public List<StudyVo> findAll() {
        if (readableDb == null)
            return null;

        Cursor cursor = readableDb.rawQuery("SELECT * FROM TB_STUDY", null);

        // readStudies closes this cursor when it finishes.
        return readStudies(cursor);
    }

    @Override
    public List<Integer> getStudyIds() {
        if (readableDb == null)
            return null;

        Cursor cursor = readableDb.rawQuery("SELECT * FROM TB_STUDY", null);

        // readStudyIds closes this cursor when it finishes.
        return readStudyIds(cursor);
    }

    @Override
    public boolean deleteByIds(List<Integer> subjectIds) {
        if (readableDb == null) {
            Logger.d(tag, "the object of db is null");
            return false;
        }
        StringBuilder builder = new StringBuilder();
        // The ids are joined with commas; for example, [3, 5, 9] gives the clause STUDY_ID in
        // (3,5,9).
        for (int i = 0; i < subjectIds.size(); i++) {
            builder.append(subjectIds.get(i));
            if (i != subjectIds.size() - 1) {
                builder.append(",");
            }
        }
        // The single delete runs in its own transaction, which is marked successful and ended
        // straight away.
        writableDb.beginTransaction();
        String where = "STUDY_ID in (" + builder.toString() + ")";
        int effected = writableDb.delete("TB_STUDY", where, null);
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();

        return effected > 0;
    }

    private List<StudyVo> readStudies(Cursor cursor) {
        List<StudyVo> result = new ArrayList<StudyVo>();
        try {
            while (cursor.moveToNext()) {
                StudyVo studyVo = readStudy(cursor);
                // Rows that readStudy cannot map come back as null and are skipped. An exception
                // from the cursor ends the loop and returns the rows collected so far.
                if (studyVo != null) {
                    result.add(studyVo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private StudyVo readStudy(Cursor cursor) {
        StudyVo vo = null;
        try {
            vo = new StudyVo();
            // A missing column throws here; the catch below turns that into a null result for this
            // row.
            int studyIdIndex = cursor.getColumnIndexOrThrow("STUDY_ID");
            int studyNameIndex = cursor.getColumnIndexOrThrow("STUDY_NAME");
            int studyAvatarIndex = cursor.getColumnIndexOrThrow("STUDY_AVATAR");
            int typeIndex = cursor.getColumnIndexOrThrow("STUDY_TYPE");
            int disturbIndex = cursor.getColumnIndexOrThrow("STUDY_ALLOW_DISTURB");
            int squareIndex = cursor.getColumnIndexOrThrow("STUDY_SQUARE_AVATAR");

            vo.setStudyId(cursor.getLong(studyIdIndex));
            vo.setStudyName(cursor.getString(studyNameIndex));
            vo.setStudyAvatar(cursor.getString(studyAvatarIndex));
            vo.setStudyType(cursor.getInt(typeIndex));
            // Only a stored 1 reads as true; any other value reads as false.
            vo.setDisturb(cursor.getInt(disturbIndex) == 1);
            vo.setSquareHeadUrl(cursor.getString(squareIndex));
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    private List<Integer> readStudyIds(Cursor cursor) {
        // Ids are read as int values. A read error returns null instead of a partial list.
        List<Integer> result = null;
        try {
            result = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                int studyId = cursor.getInt(cursor.getColumnIndexOrThrow("STUDY_ID"));
                result.add(studyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private ContentValues toContentValues(StudyVo vo) {
        if (vo == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("STUDY_ID", vo.getStudyId());
        // Null or empty text is left out, so an update keeps the stored text instead of
        // overwriting it with a blank.
        if (!TextUtils.isEmpty(vo.getStudyName()))
            values.put("STUDY_NAME", vo.getStudyName());
        if (!TextUtils.isEmpty(vo.getStudyAvatar()))
            values.put("STUDY_AVATAR", vo.getStudyAvatar());
        if (!TextUtils.isEmpty(vo.getSquareHeadUrl()))
            values.put("STUDY_SQUARE_AVATAR", vo.getSquareHeadUrl());

        values.put("STUDY_TYPE", vo.getStudyType());
        // The flag is stored as 1 or 0, which matches how readStudy decodes it.
        values.put("STUDY_ALLOW_DISTURB", vo.isDisturb() ? 1 : 0);
        return values;
    }

    /**
     * Returns the number of rows rewritten, or -1 when there is no handle. Callers compare the
     * result with 1, so 0 and -1 both mean not updated.
     */
    private int updateStudyRow(long studyId, ContentValues values) {
        if (writableDb == null)
            return -1;

        String where = "STUDY_ID = ? ";
        String[] params = new String[]{Long.toString(studyId)};
        return writableDb.update("TB_STUDY", values, where, params);
    }
}
