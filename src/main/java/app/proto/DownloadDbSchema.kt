/*
 * SQL for creating and migrating the download table, grouped into ordered steps.
 */
package app.proto

object DownloadDbSchema {

    /**
     * Guarded by if not exists, so rerunning these statements on an existing database is harmless.
     */
    private val init: Array<String> = arrayOf(
        "create table if not exists TB_OCS_DOWNLOAD (ID integer primary key autoincrement not null,USER_ID text, CONTENT_ID text, CONTENT_NAME text, CONTENT_URL text, COURSE_ID text, COURSE_NAME text, COURSE_URL text, GROUP_ID integer, GROUP_NAME text, STATUS integer, FILE_PATH text, ERROR_MSG text, ERROR_CODE text, IS_CHARGE integer, CONTENT_TYPE integer, EFFECTIVE_TIME text, OCS_ID text, COURSEWARE_ID text, LESSON_INDEX integer, LESSON_VERSION integer, SHOW_WATERMARK integer, HLS_URL text, AVERAGE_SPEED text, USER_SIGN text, TENANT_ID text, DOWNLOAD_URL text, DOWNLOAD_ID text, FILE_SIZE text, ADD_TIME text, MODIFY_TIME text, DOWNLOAD_SIZE text, VERSION_NUMBER text, DATA_COMPLEMENT integer, EXTRA_1 text, EXTRA_2 text, EXTRA_3 text);",
        "create index if not exists INDEX_TB_OCS_DOWNLOAD on TB_OCS_DOWNLOAD(USER_ID );"
    )

    /**
     * Adds DOWNLOAD_ENABLED with no existence guard; SQLite rejects adding a column that already
     * exists.
     */
    private val upgrade1: Array<String> = arrayOf(
        "ALTER TABLE TB_OCS_DOWNLOAD ADD COLUMN DOWNLOAD_ENABLED integer;"
    )

    /**
     * Order matters: the alter step needs the table created by init.
     */
    val all: Array<Array<String>> = arrayOf(init, upgrade1)

}
