/*
 * Defines TB_DISCUSS_USER, storing a DISCUSS_ID and a USER_ID per row as text, with drop, create
 * and index DDL. The index covers DISCUSS_ID only, and nothing in the DDL prevents the same pair
 * being stored twice.
 */
package app.proto;

public class DiscussUserTable {

    public static final String TABLE_NAME = "TB_DISCUSS_USER";

    public static final String COLUMN_ID = "ID";

    public static final String COLUMN_DISCUSS_ID = "DISCUSS_ID";

    public static final String COLUMN_USER_ID = "USER_ID";

    private static final String INDEX_DISCUSS_ID = "INDEX_TB_DISCUSS_USER";

    public static final String DROP_TABLE_SQL = "DROP TABLE " + TABLE_NAME + ";";

    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " (" + COLUMN_ID + " integer primary key autoincrement not null," + COLUMN_DISCUSS_ID +
            " text," + COLUMN_USER_ID + " text);";

    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_DISCUSS_ID
            + " on " + TABLE_NAME + "(" + COLUMN_DISCUSS_ID + ");";
}
