/*
 * Saves and reads course study records in TB_COURSE_STUDY_RECORD, in the SQLite database that
 * DatabaseHelper opens for the given user id. The constructor takes writable and readable handles
 * once. If the helper is null both stay null, and every method then returns false or null instead
 * of touching the table. Writes judge success by the returned row id or the affected-row count.
 * Reads use raw queries ordered by ID descending, so the newest rows come first, and copy each
 * column into a CourseStudyRecord.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordStore2 implements ItemDao {
    private final String TAG = StudyRecordStore2.class.getSimpleName();

    private SQLiteDatabase writableDb, readableDb;

    public StudyRecordStore2(Context context, String userId) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context, userId);
        if (dbHelper != null) {
            writableDb = dbHelper.getWritableDatabase();
            readableDb = dbHelper.getReadableDatabase();
        }
    }

    @Override
    public boolean save(CourseStudyRecord record) {
        // A null record or missing database yields false, and nothing is written.
        if (writableDb != null && record != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("COURSE_ID", record.getCourseId());
            contentValues.put("COURSE_NAME", record.getCourseName());
            contentValues.put("LESSON_ID", record.getLessonId());
            contentValues.put("LESSON_NAME", record.getLessonName());
            contentValues.put("COURSE_TYPE", record.getCourseType());
            contentValues.put("LESSON_DURATION", record.getLessonDuration());
            contentValues.put("STUDY_TIME", record.getStudyTime());

            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // saved.
            return writableDb.insert("TB_COURSE_STUDY_RECORD", null, contentValues) > 0;
        }
        return false;
    }

    @Override
    public boolean deleteById(long id) {
        if (writableDb != null) {
            // Matches on the LESSON_ID column, so all rows for that lesson go, and true means at
            // least one was removed.
            final String where = "LESSON_ID = ?";
            final String[] whereArgs = {String.valueOf(id)};
            return writableDb.delete("TB_COURSE_STUDY_RECORD", where, whereArgs) > 0;
        }
        return false;
    }

    @Override
    public boolean clear() {
        if (writableDb != null) {
            // A null where clause deletes every row; an already empty table gives a count of 0 and
            // therefore false.
            return writableDb.delete("TB_COURSE_STUDY_RECORD", null, null) > 0;
        }
        return false;
    }

    @Override
    public CourseStudyRecord findById(long id) {
        if (readableDb == null) {
            return null;
        }

        // The long id is concatenated into the SQL. LIMIT 0,1 after ORDER BY ID DESC keeps the
        // newest row for the course: if rows 3 and 7 both belong to course 12, row 7 is returned.
        final String sql = "SELECT * FROM TB_COURSE_STUDY_RECORD"
                + " WHERE COURSE_ID = " + id
                + " ORDER BY ID DESC" + " LIMIT 0,1;";
        Cursor cursor = readableDb.rawQuery(sql, null);
        if (cursor != null) {
            try {
                // The result of moveToFirst is not checked. With no matching row the reads below
                // throw, the catch logs the error, the cursor closes and null is returned.
                cursor.moveToFirst();
                int idColumn = cursor.getColumnIndexOrThrow("COURSE_ID");
                int courseNameColumn = cursor.getColumnIndexOrThrow("COURSE_NAME");
                int lessonIdColumn = cursor.getColumnIndexOrThrow("LESSON_ID");
                int lessonNameColumn = cursor.getColumnIndexOrThrow("LESSON_NAME");
                int courseTypeColumn = cursor.getColumnIndexOrThrow("COURSE_TYPE");
                int lessonDurationColumn = cursor.getColumnIndexOrThrow("LESSON_DURATION");
                int studyTimeColumn = cursor.getColumnIndexOrThrow("STUDY_TIME");

                CourseStudyRecord record = new CourseStudyRecord();
                record.setCourseId(cursor.getLong(idColumn));
                record.setCourseName(cursor.getString(courseNameColumn));
                // Course id is read as long, while lesson id, course type, duration and study time
                // are read as int.
                record.setLessonId(cursor.getInt(lessonIdColumn));
                record.setLessonName(cursor.getString(lessonNameColumn));
                record.setCourseType(cursor.getInt(courseTypeColumn));
                record.setLessonDuration(cursor.getInt(lessonDurationColumn));
                record.setStudyTime(cursor.getInt(studyTimeColumn));
                return record;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public List<CourseStudyRecord> findAll() {
        if (readableDb == null) {
            return null;
        }

        // Caps the result at the 200 newest rows.
        final String sql = "SELECT * FROM TB_COURSE_STUDY_RECORD"
                + " ORDER BY ID DESC" + " LIMIT 0,200;";
        Cursor cursor = readableDb.rawQuery(sql, null);
        List<CourseStudyRecord> records = new ArrayList<>();
        try {
            // Column indexes are looked up again on every row; a missing column throws on the
            // first row and leaves the list empty.
            while (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndexOrThrow("COURSE_ID");
                int courseNameColumn = cursor.getColumnIndexOrThrow("COURSE_NAME");
                int lessonIdColumn = cursor.getColumnIndexOrThrow("LESSON_ID");
                int lessonNameColumn = cursor.getColumnIndexOrThrow("LESSON_NAME");
                int courseTypeColumn = cursor.getColumnIndexOrThrow("COURSE_TYPE");
                int lessonDurationColumn = cursor.getColumnIndexOrThrow("LESSON_DURATION");
                int studyTimeColumn = cursor.getColumnIndexOrThrow("STUDY_TIME");

                CourseStudyRecord record = new CourseStudyRecord();
                record.setCourseId(cursor.getLong(idColumn));
                record.setCourseName(cursor.getString(courseNameColumn));
                record.setLessonId(cursor.getInt(lessonIdColumn));
                record.setLessonName(cursor.getString(lessonNameColumn));
                record.setCourseType(cursor.getInt(courseTypeColumn));
                record.setLessonDuration(cursor.getInt(lessonDurationColumn));
                record.setStudyTime(cursor.getInt(studyTimeColumn));

                records.add(record);
            }
        } catch (Exception e) {
            // An exception partway through leaves records holding the rows mapped so far, and
            // those are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
