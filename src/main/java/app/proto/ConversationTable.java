/*
 * Gathers the SQL names and statements for TB_CONVERSATION: column constants, the create and index
 * DDL, ALTER statements that each add one later column, bulk UPDATE back-fills and DELETE
 * clean-ups. MessageVo enum values are concatenated into the SQL as literals when the class
 * initialises. The duplicate clean-up groups rows by subject domain, subject id and category,
 * keeps only the largest ID in each group with more than one row and deletes the rest. For IDs 4,
 * 9 and 12 sharing one triple, 4 and 9 are removed and 12 stays.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

public class ConversationTable {

    public static final String TABLE_NAME = "TB_CONVERSATION";

    public static final String COLUMN_ID = "ID";

    public static final String COLUMN_CATEGORY = "CATEGORY";

    public static final String COLUMN_TO_ID = "TO_ID";

    public static final String COLUMN_TO_DOMAIN = "TO_DOMAIN";

    public static final String COLUMN_FROM_ID = "FROM_ID";

    public static final String COLUMN_FROM_DOMAIN = "FROM_DOMAIN";

    public static final String COLUMN_SUBJECT_DOMAIN = "SUBJECT_DOMAIN";

    public static final String COLUMN_SUBJECT_ID = "SUBJECT_ID";

    public static final String COLUMN_UPDATE_TIME = "UPDATE_TIME";

    public static final String COLUMN_OPERATE_TIME = "OPERATE_TIME";

    public static final String COLUMN_IS_FORBID = "IS_FORBID";

    public static final String COLUMN_TOP_INDEX = "TOP_INDEX";

    public static final String COLUMN_LAST_LOCAL_ID_INDEX = "LAST_LOCAL_ID_INDEX";

    public static final String COLUMN_LAST_MSG_ID_INDEX = "LAST_MSG_ID_INDEX";

    public static final String COLUMN_READ_MSG_ID_INDEX = "READ_MSG_ID_INDEX";

    public static final String COLUMN_CONTENT_BY = "CONTENT_BY";

    public static final String COLUMN_SUB_SN = "SUB_SN";

    public static final String COLUMN_CREATE_TIME = "CREATE_TIME";

    public static final String COLUMN_CONTENT = "CONTENT";

    public static final String COLUMN_BRIEF_TEXT = "BRIEF_TEXT";

    public static final String COLUMN_TOP_FLAG = "TOP_FLAG";

    public static final String COLUMN_SERVER_MSG_ID = "SERVER_MSG_ID";

    public static final String COLUMN_CONTENT_TYPE = "CONTENT_TYPE";

    public static final String COLUMN_SEND_STATUS = "SEND_STATUS";

    public static final String COLUMN_UNREAD_MSG_NUMBER = "UNREAD_MSG_NUMBER";

    public static final String COLUMN_LAST_SERVER_MSG_ID = "LAST_SERVER_MSG_ID";

    public static final String COLUMN_IS_NEW = "IS_NEW";

    public static final String COLUMN_READ_STATUS = "READ_STATUS";

    // 会话是否包含指向登录用户的AtMsg
    public static final String COLUMN_HAS_AT_MSG = "HAS_AT_MSG";

    // 会话状态
    public static final String COLUMN_CONVERSATION_STATUS = "conversation_status";

    private static final String INDEX_NAME = "INDEX_TB_CONVERSATION";

    /**
     * Only ten columns are created here, times and indexes as text. Every other column constant
     * comes from an ALTER statement below, so a fresh table lacks those columns until the ALTERs
     * run.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ("
            + COLUMN_ID + " integer primary key autoincrement not null,"
            + COLUMN_CATEGORY + " text,"
            + COLUMN_SUBJECT_DOMAIN + " text,"
            + COLUMN_SUBJECT_ID + " text,"
            + COLUMN_UPDATE_TIME + " text,"
            + COLUMN_IS_FORBID + " text,"
            + COLUMN_TOP_INDEX + " text,"
            + COLUMN_LAST_LOCAL_ID_INDEX + " text,"
            + COLUMN_LAST_MSG_ID_INDEX + " text,"
            + COLUMN_READ_MSG_ID_INDEX + " text);";

    /**
     * SUBJECT_ID leads the composite index, which serves lookups by subject id alone or by subject
     * id plus category; SUBJECT_DOMAIN is not part of it.
     */
    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_NAME
            + " on " + TABLE_NAME + "(" + COLUMN_SUBJECT_ID + "," + COLUMN_CATEGORY + ");";

    /**
     * SQLite rejects adding a column that already exists, so each ALTER can succeed only once per
     * database.
     */
    public static final String ALTER_ADD_CONTENT_BY_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTENT_BY + " integer;";

    /**
     * Existing rows get 0 through the DEFAULT, while columns added without one, such as
     * CONTENT_BY, start as NULL.
     */
    public static final String ALTER_ADD_SUB_SN_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SUB_SN + " integer DEFAULT 0;";

    public static final String ALTER_ADD_CREATE_TIME_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CREATE_TIME + " bigint;";

    /**
     * SQLite gives varchar(4096) text affinity and does not enforce the length.
     */
    public static final String ALTER_ADD_CONTENT_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTENT + " varchar(4096);";

    public static final String ALTER_ADD_TOP_FLAG_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_TOP_FLAG + " integer DEFAULT 0;";

    public static final String ALTER_ADD_SERVER_MSG_ID_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SERVER_MSG_ID + " bigint;";

    public static final String ALTER_ADD_CONTENT_TYPE_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTENT_TYPE + " integer;";

    public static final String ALTER_ADD_BRIEF_TEXT_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_BRIEF_TEXT + " text;";

    public static final String ALTER_ADD_SEND_STATUS_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SEND_STATUS + " integer;";

    /**
     * Sets CONTENT_BY to 1 only where SUBJECT_DOMAIN equals the group domain value; other rows
     * keep their value.
     */
    public static final String UPDATE_GROUP_CONTENT_BY_SQL = "UPDATE " + TABLE_NAME + " SET " + COLUMN_CONTENT_BY + " = 1"
            + " WHERE " + COLUMN_SUBJECT_DOMAIN + " = " + MessageVo.DOMAIN.Group.getValue() + ";";

    /**
     * Has no WHERE clause, so it sets CONTENT_BY to 0 on every row.
     */
    public static final String UPDATE_CONTENT_BY_ZERO_SQL = "UPDATE " + TABLE_NAME + " SET " + COLUMN_CONTENT_BY + " = 0";

    /**
     * Overwrites SUB_SN on every row with the TRANSMIT value, replacing the 0 default.
     */
    public static final String UPDATE_SUB_SN_SQL = "UPDATE " + TABLE_NAME + " SET " + COLUMN_SUB_SN + " = " +
            MessageVo.SUBSN.TRANSMIT.getValue() + ";";

    /**
     * Empties the table; SQLite keeps the autoincrement counter, so new IDs continue above the old
     * ones.
     */
    public static final String DELETE_ALL_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * Removes rows of either of the two categories; rows of any other category stay.
     */
    public static final String DELETE_ONE_TO_GROUP_SQL = "DELETE FROM " + TABLE_NAME + " WHERE "
            + COLUMN_CATEGORY + " = " + MessageVo.CATEGORY.OneJoinToMyGroup.getValue() + " or "
            + COLUMN_CATEGORY + " = " + MessageVo.CATEGORY.OneInviteMeToOtherGroup.getValue() + ";";

    public static final String DELETE_DISCUSS_SQL = "DELETE FROM " + TABLE_NAME + " WHERE "
            + COLUMN_CATEGORY + " = " + MessageVo.CATEGORY.DiscussChat.getValue() + ";";

    public static final String ALTER_ADD_OPERATE_TIME_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_OPERATE_TIME + " bigint DEFAULT 0;";

    /**
     * Needs ALTER_ADD_OPERATE_TIME_SQL to have run first; it replaces the default 0 on every row
     * with that row's UPDATE_TIME.
     */
    public static final String UPDATE_OPERATE_TIME_SQL = "UPDATE " + TABLE_NAME + " SET " + COLUMN_OPERATE_TIME + " = " + COLUMN_UPDATE_TIME + ";";

    public static final String ALTER_ADD_UNREAD_MSG_NUMBER_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_UNREAD_MSG_NUMBER + " integer;";

    public static final String ALTER_ADD_LAST_SERVER_MSG_ID_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_LAST_SERVER_MSG_ID + " integer;";

    public static final String ALTER_ADD_TO_DOMAIN_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_TO_DOMAIN + " integer;";

    public static final String ALTER_ADD_TO_ID_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_TO_ID + " bigint;";

    public static final String ALTER_ADD_FROM_ID_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_FROM_ID + " bigint;";

    public static final String ALTER_ADD_FROM_DOMAIN_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_FROM_DOMAIN + " integer;";

    public static final String ALTER_ADD_IS_NEW_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_IS_NEW + " integer;";

    public static final String ALTER_ADD_READ_STATUS_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_READ_STATUS + " integer;";

    /**
     * Existing rows get status 1 through the DEFAULT. The lower-case name works alongside the
     * others because SQLite matches column names case-insensitively.
     */
    public static final String ALTER_ADD_CONVERSATION_STATUS_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONVERSATION_STATUS + " integer DEFAULT 1;";

    public static final String ALTER_ADD_HAS_AT_MSG_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_HAS_AT_MSG + " integer;";

    // 清理掉会话列表中同一实体的多个会话。同一实体指如：某人、某个群、某个讨论组对应的会话。
    public static final String DELETE_DUPLICATE_CONVERSATIONS_SQL =
            "delete from " + TABLE_NAME + " WHERE ID in (select t1." + COLUMN_ID + " from " + TABLE_NAME + " as t1 join (select " + COLUMN_SUBJECT_DOMAIN + ", " + COLUMN_SUBJECT_ID + ", " + COLUMN_CATEGORY + ", max(" + COLUMN_ID + ") as MAX_ID from " + TABLE_NAME + " group by " + COLUMN_SUBJECT_DOMAIN + ", " + COLUMN_SUBJECT_ID + ", " + COLUMN_CATEGORY + " having count(*) > 1) as t2 on t1." + COLUMN_SUBJECT_DOMAIN + "=t2." + COLUMN_SUBJECT_DOMAIN + " and t1." + COLUMN_SUBJECT_ID + "=t2." + COLUMN_SUBJECT_ID + " and t1." + COLUMN_CATEGORY + "=t2." + COLUMN_CATEGORY + " and t1." + COLUMN_ID + "<>t2.MAX_ID);";
}
