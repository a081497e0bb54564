/*
 * Column names for a group-level download table, with ALL_COLUMNS listing all eight of them in a
 * fixed order.
 */
package app.proto;

public class GroupColumns {

    public static final String COLUMN_HTTP_STATUS = "http_status";
    public static final String COLUMN_ERROR_CODE = "error_code";
    public static final String COLUMN_GROUP_TAG = "group_tag";
    public static final String COLUMN_TOTAL_SIZE = "total_size";
    public static final String COLUMN_GROUP_DOWNLOADED = "group_downloaded";
    public static final String COLUMN_GROUP_STATUS = "group_status";
    /**
     * Same name as DownloadColumns2.COLUMN_GROUP_ID.
     */
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_ID = "_id";

    /**
     * This order fixes the projection indexes: COLUMN_ID is index 0 and COLUMN_HTTP_STATUS is
     * index 7.
     */
    public static final String[] ALL_COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_GROUP_ID,
            COLUMN_GROUP_STATUS,
            COLUMN_GROUP_DOWNLOADED,
            COLUMN_TOTAL_SIZE,
            COLUMN_GROUP_TAG,
            COLUMN_ERROR_CODE,
            COLUMN_HTTP_STATUS
    };

}
