/*
 * Holds the names and SQL text for one SQLite table of download records, with an index on the user
 * id. CREATE_TABLE_SQL and CREATE_INDEX_SQL both use "if not exists", so running them again on an
 * existing database is harmless, while ALTER_ADD_DOWNLOAD_ENABLED_SQL adds the one column the
 * create statement leaves out. The int constants at the end are shared numeric values, several of
 * them equal.
 */
package app.proto;

/**
 * 下载表
 */
public class DownloadTableSchema {

    /**
     * Every SQL string below is built from this name, so changing it changes the table all of them
     * address.
     */
    public static final String TABLE_NAME = "TB_OCS_DOWNLOAD";
    /**
     * Integer primary key with autoincrement: SQLite assigns it on insert and does not reuse ids
     * of deleted rows.
     */
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_USER_ID ="USER_ID";
    public static final String COLUMN_CONTENT_ID ="CONTENT_ID";
    public static final String COLUMN_CONTENT_NAME ="CONTENT_NAME";
    public static final String COLUMN_CONTENT_URL = "CONTENT_URL";
    public static final String COLUMN_COURSE_ID ="COURSE_ID";
    public static final String COLUMN_COURSE_NAME ="COURSE_NAME";
    public static final String COLUMN_COURSE_URL ="COURSE_URL";
    /**
     * Apart from ID, GROUP_ID is the only id column declared integer; the other id columns are
     * text.
     */
    public static final String COLUMN_GROUP_ID = "GROUP_ID";
    public static final String COLUMN_GROUP_NAME = "GROUP_NAME";
    public static final String COLUMN_STATUS = "STATUS";
    public static final String COLUMN_FILE_PATH = "FILE_PATH";
    public static final String COLUMN_ERROR_MSG = "ERROR_MSG";
    public static final String COLUMN_ERROR_CODE = "ERROR_CODE";
    public static final String COLUMN_IS_CHARGE = "IS_CHARGE";
    public static final String COLUMN_CONTENT_TYPE = "CONTENT_TYPE";
    public static final String COLUMN_EFFECTIVE_TIME = "EFFECTIVE_TIME";
    public static final String COLUMN_OCS_ID = "OCS_ID";
    public static final String COLUMN_COURSEWARE_ID = "COURSEWARE_ID";
    public static final String COLUMN_LESSON_INDEX = "LESSON_INDEX";
    public static final String COLUMN_LESSON_VERSION = "LESSON_VERSION";
    public static final String COLUMN_SHOW_WATERMARK = "SHOW_WATERMARK";
    public static final String COLUMN_HLS_URL = "HLS_URL";
    public static final String COLUMN_AVERAGE_SPEED = "AVERAGE_SPEED";
    public static final String COLUMN_USER_SIGN = "USER_SIGN";
    public static final String COLUMN_TENANT_ID = "TENANT_ID";
    public static final String COLUMN_DOWNLOAD_URL = "DOWNLOAD_URL";
    public static final String COLUMN_DOWNLOAD_ID = "DOWNLOAD_ID";
    /**
     * Size, time and speed columns are all declared text, so SQLite compares and sorts them as
     * strings unless a query casts them.
     */
    public static final String COLUMN_FILE_SIZE = "FILE_SIZE";
    public static final String COLUMN_ADD_TIME = "ADD_TIME";
    public static final String COLUMN_MODIFY_TIME = "MODIFY_TIME";
    public static final String COLUMN_DOWNLOAD_SIZE = "DOWNLOAD_SIZE";
    public static final String COLUMN_VERSION_NUMBER = "VERSION_NUMBER";
    public static final String COLUMN_DATA_COMPLEMENT = "DATA_COMPLEMENT";
    public static final String COLUMN_EXTRA_1 = "EXTRA_1";
    public static final String COLUMN_EXTRA_2 = "EXTRA_2";
    public static final String COLUMN_EXTRA_3 = "EXTRA_3";
    /**
     * Not part of CREATE_TABLE_SQL; the column exists only after ALTER_ADD_DOWNLOAD_ENABLED_SQL
     * has run.
     */
    public static final String COLUMN_DOWNLOAD_ENABLED = "DOWNLOAD_ENABLED";



    /**
     * 创建表的sql
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_NAME +" ("
                    + COLUMN_ID + " integer primary key autoincrement not null,"
                    + COLUMN_USER_ID + " text, "
                    + COLUMN_CONTENT_ID + " text, "
                    + COLUMN_CONTENT_NAME + " text, "
                    + COLUMN_CONTENT_URL + " text, "
                    + COLUMN_COURSE_ID + " text, "
                    + COLUMN_COURSE_NAME + " text, "
                    + COLUMN_COURSE_URL + " text, "
                    + COLUMN_GROUP_ID + " integer, "
                    + COLUMN_GROUP_NAME + " text, "
                    + COLUMN_STATUS + " integer, "
                    + COLUMN_FILE_PATH + " text, "
                    + COLUMN_ERROR_MSG + " text, "
                    + COLUMN_ERROR_CODE + " text, "
                    + COLUMN_IS_CHARGE +" integer, "
                    + COLUMN_CONTENT_TYPE + " integer, "
                    + COLUMN_EFFECTIVE_TIME + " text, "
                    + COLUMN_OCS_ID + " text, "
                    + COLUMN_COURSEWARE_ID + " text, "
                    + COLUMN_LESSON_INDEX + " integer, "
                    + COLUMN_LESSON_VERSION + " integer, "
                    + COLUMN_SHOW_WATERMARK +" integer, "
                    + COLUMN_HLS_URL + " text, "
                    + COLUMN_AVERAGE_SPEED +" text, "
                    + COLUMN_USER_SIGN +" text, "
                    + COLUMN_TENANT_ID +" text, "
                    + COLUMN_DOWNLOAD_URL + " text, "
                    + COLUMN_DOWNLOAD_ID + " text, "
                    + COLUMN_FILE_SIZE + " text, " //文件大小
                    + COLUMN_ADD_TIME + " text, "
                    + COLUMN_MODIFY_TIME + " text, "
                    + COLUMN_DOWNLOAD_SIZE +" text, "
                    + COLUMN_VERSION_NUMBER +" text, "
                    + COLUMN_DATA_COMPLEMENT + " integer, "
                    + COLUMN_EXTRA_1 + " text, "
                    + COLUMN_EXTRA_2 + " text, "
                    + COLUMN_EXTRA_3 + " text);";


    /**
     * Indexes only USER_ID, which speeds lookups filtered by that column; it must run after the
     * table exists.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_OCS_DOWNLOAD on " + TABLE_NAME + "("
                     + COLUMN_USER_ID
                     + " );";

    /**
     * Has no "if not exists" guard: SQLite rejects it when the column is already there, so it may
     * run only once per database.
     */
    public static final String ALTER_ADD_DOWNLOAD_ENABLED_SQL =
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_DOWNLOAD_ENABLED
                    + " integer;";

    /**
     * STATUS_NONE, STATUS_DEFAULT and DEFAULT_ZERO are all 0, and STATUS_ENABLED, TYPE_DEFAULT and
     * FLAG_TRUE are all 1, so a stored value alone cannot tell these names apart.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DEFAULT = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int FLAG_TRUE = 1;
    public static final int DEFAULT_ZERO = 0;

}
