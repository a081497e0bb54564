/*
 * Holds the names and DDL for TB_BUDDY_GROUP: column constants for queries, a create statement
 * whose columns are all text apart from the autoincrement integer ID, and an index on GROUP_ID.
 * Both statements use "if not exists", so running them again leaves an existing table and index
 * untouched.
 */
package app.proto;

public class BuddyGroupTable {

    public static final String TABLE_NAME = "TB_BUDDY_GROUP";

    public static final String COLUMN_ID = "ID";

    public static final String COLUMN_GROUP_ID = "GROUP_ID";

    public static final String COLUMN_GROUP_NAME = "GROUP_NAME";

    public static final String COLUMN_GROUP_ORDER = "GROUP_ORDER";

    public static final String COLUMN_GROUP_TYPE = "GROUP_TYPE";

    private static final String INDEX_NAME = "INDEX_TB_BUDDY_GROUP";

    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ("
            + COLUMN_ID + " integer primary key autoincrement not null,"
            + COLUMN_GROUP_ID + " text,"
            + COLUMN_GROUP_NAME + " text,"
            + COLUMN_GROUP_ORDER + " text,"
            + COLUMN_GROUP_TYPE + " text);";

    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_NAME + " on "
            + TABLE_NAME + "(" + COLUMN_GROUP_ID + ");";
}
