/*
 * Defines the names and DDL for TB_BUDDY, whose rows hold a BUDDY_ID, a GROUP_ID and a nickname,
 * all as text. The composite index on (BUDDY_ID, GROUP_ID) serves lookups by BUDDY_ID alone or by
 * both columns together.
 */
package app.proto;

public class BuddyTable {

    public static final String TABLE_NAME = "TB_BUDDY";

    public static final String COLUMN_ID = "ID";

    public static final String COLUMN_BUDDY_ID = "BUDDY_ID";

    public static final String COLUMN_GROUP_ID = "GROUP_ID";

    public static final String COLUMN_NICK_NAME = "NICK_NAME";

    private static final String INDEX_NAME = "INDEX_TB_BUDDY";

    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ("
            + COLUMN_ID + " integer primary key autoincrement not null,"
            + COLUMN_BUDDY_ID + " text,"
            + COLUMN_GROUP_ID + " text,"
            + COLUMN_NICK_NAME + " text);";

    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_NAME + " on "
            + TABLE_NAME + "(" + COLUMN_BUDDY_ID + "," + COLUMN_GROUP_ID + ");";



}
