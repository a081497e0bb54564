/*
 * Holds the table name, column names and SQL that create the local course study record table and
 * its index. Callers pass these strings to the database, so they must stay in step with one
 * another.
 */
package app.proto;

/**
 * 教学记录本地数据表
 */
public class CourseStudyRecordTable {
    public static final String TABLE_NAME = "TB_COURSE_STUDY_RECORD";
    public static final String ID = "ID";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String LESSON_ID = "LESSON_ID";
    public static final String COURSE_NAME = "COURSE_NAME";
    public static final String LESSON_NAME = "LESSON_NAME";
    public static final String COURSE_TYPE = "COURSE_TYPE";
    public static final String LESSON_DURATION = "LESSON_DURATION";
    public static final String STUDY_TIME = "STUDY_TIME";

    /**
     * ID is assigned by SQLite's autoincrement. COURSE_TYPE has integer type and the other data
     * columns are text, so duration and time values are stored and compared as strings.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_COURSE_STUDY_RECORD (ID integer primary key autoincrement not null,COURSE_ID text, LESSON_ID text, COURSE_NAME text, LESSON_NAME text, COURSE_TYPE integer, LESSON_DURATION text, STUDY_TIME text);";

    /**
     * Indexes COURSE_ID only. Because of "if not exists", this statement and the create statement
     * can run on every start without error.
     */
    public static final String CREATE_INDEX_SQL = "create index if not exists INDEX_TB_COURSE_STUDY_RECORD on TB_COURSE_STUDY_RECORD(COURSE_ID );";
}
