/*
 * Defines the local group member table: one row per USER_ID in a GROUP_ID, with a card and an
 * identity value, all stored as text. It also defines a statement that resets identities.
 */
package app.proto;

public class GroupUserTable {
    public static final String TABLE_NAME = "TB_GROUP_USER";
    public static final String ID = "ID";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USER_GROUP_CARD = "USER_GROUP_CARD";
    public static final String USER_IDENTITY = "USER_IDENTITY";
    /**
     * Used only to build UPDATE_USER_IDENTITY_SQL below.
     */
    private static final int PRIVATE_NONE = -1;
    // 数据库字段配置
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_GROUP_USER (ID integer primary key autoincrement not null,GROUP_ID text,USER_ID text,USER_GROUP_CARD text,USER_IDENTITY text);";

    /**
     * Indexes GROUP_ID, which supports listing the members of one group.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_GROUP_USER on TB_GROUP_USER(GROUP_ID);";
    /**
     * Has no WHERE clause, so every member row gets USER_IDENTITY = -1, stored as the text '-1'.
     */
    public static final String UPDATE_USER_IDENTITY_SQL = "UPDATE TB_GROUP_USER SET USER_IDENTITY = " + PRIVATE_NONE;

}
