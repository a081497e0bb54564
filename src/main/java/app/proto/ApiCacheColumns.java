/*
 * Names of the ApiCache table and its columns, shared by the API cache's queries, inserts, updates
 * and deletes.
 */
package app.proto;

import android.provider.BaseColumns;

/**
 * ApiCache表字段
 */

public class ApiCacheColumns implements BaseColumns {
    public static final String TABLE_NAME = "ApiCache";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_FILE_PATH = "filepath";
    /**
     * Seconds since the epoch, written by upsertRecord and compared by the trim step.
     */
    public static final String COLUMN_LAST_MODIFY = "lastmodify";
    public static final String COLUMN_EXPIRES = "expires";
    public static final String COLUMN_CONTENT_LENGTH = "contentlength";
}
