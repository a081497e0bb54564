package app.proto;

/**
 * Holds the SQLite DDL and column names for TB_STUDY_RECORD. createTableSql and indexSql build the
 * base schema. The two ALTER statements add PARENT_ID and PARENT_NAME, which the create statement
 * lacks. Each ALTER must run exactly once per database, because SQLite's ADD COLUMN has no IF NOT
 * EXISTS and fails on a duplicate column.
 */
public class StudyRecordTable {
    public static final String addParentIdSql = "ALTER TABLE TB_STUDY_RECORD ADD COLUMN PARENT_ID text;";
    public static final String addParentNameSql = "ALTER TABLE TB_STUDY_RECORD ADD COLUMN PARENT_NAME text;";
    public static final String contentDuration = "CONTENT_DURATION";
    public static final String contentId = "CONTENT_ID";
    public static final String contentName = "CONTENT_NAME";
    public static final String contentStatus = "CONTENT_STATUS";
    public static final String contentType = "CONTENT_TYPE";
    public static final String coverDelete = "COVER_DELETE";
    public static final String coverUrl = "COVER_URL";
    /**
     * "if not exists" makes reruns a no-op. Three columns are integer (COVER_DELETE,
     * CONTENT_STATUS, CONTENT_TYPE). Durations, times and GROUP_ID are stored as text.
     */
    public static final String createTableSql = "create table if not exists TB_STUDY_RECORD (ID integer primary key autoincrement not null,CONTENT_ID text,CONTENT_NAME text,COVER_URL text,COVER_DELETE integer,CONTENT_STATUS integer,CONTENT_TYPE integer,CONTENT_DURATION text,CREATE_TIME text,STUDY_TIME text,GROUP_ID text);";
    public static final String createTime = "CREATE_TIME";
    public static final String groupId = "GROUP_ID";
    public static final String idColumn = "ID";
    /**
     * Indexes CONTENT_ID so lookups by content id avoid a full table scan.
     */
    public static final String indexSql = "create index if not exists INDEX_TB_STUDY_RECORD on TB_STUDY_RECORD(CONTENT_ID);";
    public static final String parentId = "PARENT_ID";
    public static final String parentName = "PARENT_NAME";
    public static final String studyTime = "STUDY_TIME";
    public static final String tableName = "TB_STUDY_RECORD";
}
