/*
 * Column names for a download task table, one constant per task field (URL, status, byte counts,
 * file path, error and HTTP codes, three spare info fields, an MD5). COLUMNS lists all of them in
 * one array for use as a full projection.
 */
package app.proto;

public class DownloadColumns3 {

    /**
     * "_id" is the row key name that Android cursor adapters expect.
     */
    public static final String ID = "_id";

    /**
     * 任务url
     */
    public static final String TASK_URL = "task_url";

    /**
     * 任务唯一id
     */
    public static final String TASK_ID = "task_id";

    /**
     * 自定义文件名称
     */
    public static final String TASK_FILENAME = "task_filename";

    /**
     * 任务修改时间
     */
    public static final String TASK_MODIFY_TIME = "task_modify_time";

    /**
     * 任务时间戳
     */
    public static final String TASK_TIMESTAMP = "task_timestamp";

    /**
     * 任务的优先级
     */
    public static final String TASK_PRIORITY = "task_priority";

    public static final String TASK_STATUS = "task_status";

    public static final String TOTAL_BYTES = "total_bytes";

    public static final String DOWNLOADED_BYTES = "downloaded_bytes";

    public static final String FILE_PATH = "file_path";

    public static final String MIME_TYPE = "mime_type";

    public static final String TARGET_NAME = "target_name";

    public static final String ERROR_CODE = "error_code";

    /**
     * HTTP返回码
     */
    public static final String HTTP_STATUS = "http_status";

    public static final String PLUS_INFO_1 = "plus_info_1";

    public static final String PLUS_INFO_2 = "plus_info_2";

    public static final String PLUS_INFO_3 = "plus_info_3";

    public static final String MD5 = "_md5";

    /**
     * Holds all 19 constants. Its order fixes column indexes when it is used as a projection: ID
     * is 0, TASK_ID 1, TASK_URL 2, so reordering shifts the index of every later column.
     */
    public static final String[] COLUMNS = new String[]{
            ID,
            TASK_ID,
            TASK_URL,
            TASK_PRIORITY,
            TASK_STATUS,
            TOTAL_BYTES,
            DOWNLOADED_BYTES,
            FILE_PATH,
            TARGET_NAME,
            ERROR_CODE,
            TASK_FILENAME,
            TASK_TIMESTAMP,
            TASK_MODIFY_TIME,
            PLUS_INFO_1,
            PLUS_INFO_2,
            PLUS_INFO_3,
            MIME_TYPE,
            HTTP_STATUS,
            MD5};
}
