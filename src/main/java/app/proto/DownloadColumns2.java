/*
 * Column names for a download record table, plus ALL_COLUMNS listing all twelve of them in one
 * fixed order.
 */
package app.proto;

public class DownloadColumns2 {
    public static final String COLUMN_ADD_ENGINE_TIME = "add_engine_time";
    public static final String COLUMN_EXTRA = "extra";
    public static final String COLUMN_MD5 = "_md5";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_TASK_FILENAME = "task_filename";
    public static final String COLUMN_TASK_URL = "task_url";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_GROUP_ID = "group_id";
    /**
     * Same name as GroupColumns.COLUMN_ID, and COLUMN_GROUP_ID below has the same name as
     * GroupColumns.COLUMN_GROUP_ID.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DOWNLOAD_STATUS = "download_status";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_DOWNLOADED_BYTES = "downloaded_bytes";
    /**
     * When used as a query projection, cursor column indexes follow this order: COLUMN_ID is index
     * 0 and COLUMN_ADD_ENGINE_TIME is index 11. Reordering or inserting entries shifts every index
     * after the change.
     */
    public static final String[] ALL_COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_GROUP_ID,
            COLUMN_TASK_ID,
            COLUMN_TASK_URL,
            COLUMN_DOWNLOAD_STATUS,
            COLUMN_TASK_FILENAME,
            COLUMN_TOTAL_BYTES,
            COLUMN_DOWNLOADED_BYTES,
            COLUMN_FILE_PATH,
            COLUMN_MD5,
            COLUMN_EXTRA,
            COLUMN_ADD_ENGINE_TIME
    };


}
