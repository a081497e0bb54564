/*
 * Defines TB_FOLLOW_RELATION, keyed by USER_ID so each user has at most one row. Each row has a
 * text relation state and a bigint RELATION_TIME that is 0 when an insert omits it.
 */
package app.proto;

public class FollowRelationTable {

    public static final String TABLE_NAME = "TB_FOLLOW_RELATION";

    public static final String COLUMN_USER_ID = "USER_ID";

    public static final String COLUMN_RELATION_STATE = "RELATION_STATE";

    public static final String COLUMN_RELATION_TIME = "RELATION_TIME";

    private static final String INDEX_ID = "INDEX_TB_FOLLOW_RELATION";

    //此表用来存储用户的关注关系
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ("
            + COLUMN_USER_ID + " text primary key, "
            + COLUMN_RELATION_STATE + " text, "
            + COLUMN_RELATION_TIME + " bigint default 0 "
            + ");";

    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_ID + " on " + TABLE_NAME
            + "(" + COLUMN_USER_ID + ");";


}
