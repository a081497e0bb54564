/*
 * Column-name constants for the lesson download table. ALL_COLUMNS gathers these names into one
 * array. PROJECTION instead lists the engine table's own names, such as task_id and total_bytes.
 * Queries in DownloadDbQueries and the update tasks build their conditions and ContentValues from
 * these names.
 */
package app.proto;

public class DownloadColumns {

    public static final String ID_COLUMN = "_id";

    /**
     * StatusUpdateTask and GroupQueryTask match this column against the engine's plusInfo1 string.
     * ProgressUpdateTask matches it against a long downloadId.
     */
    public static final String DOWNLOAD_ID = "download_id";

    /**
     * Every user-scoped query matches this column against either the given user id or
     * DownloadDbQueries.DEFAULT_USER_ID.
     */
    public static final String USER_ID = "user_id";

    public static final String CLASS_ID = "class_id";

    public static final String CLASS_NAME = "class_name";

    public static final String CLASS_KEY = "class_key";

    public static final String LESSON_ID = "lesson_id";

    public static final String LESSON_NAME = "lesson_name";

    public static final String LESSON_VERSION = "lesson_version";

    public static final String LESSON_INDEX = "lesson_index";

    public static final String ISLOCK = "islock";

    public static final String DOWNLOAD_URL = "download_url";

    public static final String FILE_SIZE = "file_size";

    public static final String DOWNLOADED_SIZE = "downloaded_size";

    public static final String FILE_PATH = "file_path";

    public static final String DOWNLOAD_STATUS = "download_status";

    public static final String ERROR_CODE = "error_code";

    public static final String MODIFY_TIME = "modify_time";

    public static final String ADD_TIME = "add_time";

    public static final String HTTP_STATUS = "http_status";

    public static final String USER_SIGN = "user_sign";

    public static final String TENANT_ID = "tenant_id";

    public static final String EXTRA = "extra";

    public static final String IS_SLICE_DOWNLOAD = "is_slice_download";


    /**
     * Still listed in ALL_COLUMNS, so any selection built from that array keeps returning it.
     */
    @Deprecated
    public static final String PROMPTED = "prompted";

    /**
     * Holds each of the 25 column constants exactly once, including PROMPTED. The order is not the
     * declaration order: for example LESSON_INDEX precedes LESSON_VERSION, and ADD_TIME precedes
     * MODIFY_TIME.
     */
    public static final String[] ALL_COLUMNS = new String[]{ID_COLUMN, DOWNLOAD_ID, USER_ID, CLASS_ID, CLASS_NAME, CLASS_KEY, LESSON_ID, LESSON_NAME, LESSON_INDEX, LESSON_VERSION, ISLOCK, DOWNLOAD_URL,
            DOWNLOAD_STATUS, FILE_SIZE, DOWNLOADED_SIZE, FILE_PATH, ERROR_CODE, ADD_TIME, MODIFY_TIME, PROMPTED, HTTP_STATUS,
            USER_SIGN, TENANT_ID, EXTRA, IS_SLICE_DOWNLOAD};

    /**
     * The download engine's "downloads" table (DownloadDBHelper), read by column name.
     */
    public static final String[] PROJECTION = new String[]{"_id", "task_id", "task_url", "task_priority", "task_status",
            "total_bytes", "downloaded_bytes", "file_path", "target_name", "task_filename", "task_timestamp",
            "plus_info_1", "plus_info_2", "plus_info_3", "error_code", "mime_type", "task_modify_time", "http_status",
            "_md5"};
}
