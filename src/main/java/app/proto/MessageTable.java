/*
 * Defines the local message table and a set of migration, rewrite and delete statements for it.
 * Domain and category numbers are taken from MessageVo enums when this class loads and are
 * concatenated into the SQL. The create statement lacks PROPERTY, NOTICE_ID, CONTENT_BY,
 * VOICE_PLAY_STATUS, OPERATOR_ID, OPERATOR_TIME and SUB_SN, so their ALTER statements must run
 * before those columns are used.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

public class MessageTable {
    public static final String TABLE_NAME = "TB_MESSAGE";
    public static final String ID = "ID";
    public static final String FROM_ID = "FROM_ID";
    public static final String FROM_DOMAIN = "FROM_DOMAIN";
    public static final String TO_ID = "TO_ID";
    public static final String TO_DOMAIN = "TO_DOMAIN";
    public static final String SUBJECT_ID = "SUBJECT_ID";
    public static final String SUBJECT_DOMAIN = "SUBJECT_DOMAIN";
    public static final String CATEGORY = "CATEGORY";
    public static final String CONTENT = "CONTENT";
    public static final String CONTENT_TYPE = "CONTENT_TYPE";
    public static final String CREATE_TIME = "CREATE_TIME";
    public static final String SERVER_MSG_ID = "SERVER_MSG_ID";
    public static final String SEND_STATUS = "SEND_STATUS";
    public static final String READ_STATUS = "READ_STATUS";
    public static final String BRIEF_TEXT = "BRIEF_TEXT";
    public static final String PROPERTY = "PROPERTY";
    public static final String NOTICE_ID = "NOTICE_ID";
    public static final String CONTENT_BY = "CONTENT_BY";
    public static final String VOICE_PLAY_STATUS = "VOICE_PLAY_STATUS";
    public static final String OPERATOR_ID="OPERATOR_ID";
    public static final String OPERATOR_TIME="OPERATOR_TIME";
    public static final String SUB_SN = "SUB_SN";
    /**
     * Unlike the other tables, these columns are typed as bigint or integer. CONTENT is declared
     * varchar(4096), but SQLite does not enforce that length.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_MESSAGE (ID integer primary key autoincrement not null,FROM_ID bigint,FROM_DOMAIN integer,TO_ID bigint,TO_DOMAIN integer,SUBJECT_ID bigint,SUBJECT_DOMAIN integer,CATEGORY integer,CONTENT varchar(4096),CONTENT_TYPE integer,CREATE_TIME bigint,SERVER_MSG_ID bigint,SEND_STATUS integer,READ_STATUS integer,BRIEF_TEXT text);";
    /**
     * The index matches lookups that filter by conversation subject and category together.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_MESSAGE on TB_MESSAGE(SUBJECT_ID,SUBJECT_DOMAIN,CATEGORY);";

    /**
     * Rows that exist when this runs take the value of MessageVo.PROPERTY.Normal as their
     * PROPERTY.
     */
    public static final String ALTER_ADD_PROPERTY = "ALTER TABLE TB_MESSAGE ADD COLUMN PROPERTY integer DEFAULT "
            + MessageVo.PROPERTY.Normal.getValue() + ";";
    /**
     * SQLite evaluates every SET expression against the row as it was before the update. FROM_ID
     * therefore receives the old TO_ID even though TO_ID is overwritten with SUBJECT_ID in the
     * same statement.
     */
    public static final String UPDATE_ROOM_SQL = "UPDATE TB_MESSAGE SET FROM_DOMAIN = " + MessageVo.DOMAIN.User.getValue()
            + " , FROM_ID = TO_ID , TO_DOMAIN = SUBJECT_DOMAIN , TO_ID = SUBJECT_ID WHERE CATEGORY = "
            + MessageVo.CATEGORY.Room.getValue() + " AND SUBJECT_DOMAIN = " + MessageVo.DOMAIN.Room.getValue();


    public static final String UPDATE_DISCUSS_CHAT_SQL = "UPDATE TB_MESSAGE SET TO_ID = SUBJECT_ID , FROM_DOMAIN = "
            + MessageVo.DOMAIN.User.getValue() + " WHERE CATEGORY = " + MessageVo.CATEGORY.DiscussChat.getValue()
            + " AND SUBJECT_DOMAIN = " + MessageVo.DOMAIN.Discuss.getValue();

    /**
     * Matches the discuss rewrite above, except that group messages whose FROM_DOMAIN is the
     * System domain keep their values.
     */
    public static final String UPDATE_GROUP_CHAT_SQL = "UPDATE TB_MESSAGE SET TO_ID = SUBJECT_ID , FROM_DOMAIN = "
            + MessageVo.DOMAIN.User.getValue() + " WHERE CATEGORY = " + MessageVo.CATEGORY.GroupChat.getValue()
            + " AND SUBJECT_DOMAIN = " + MessageVo.DOMAIN.Group.getValue() + " AND FROM_DOMAIN != "
            + MessageVo.DOMAIN.System.getValue();

    public static final String UPDATE_FROM_DOMAIN_DISCUSS_SQL = "UPDATE TB_MESSAGE SET FROM_DOMAIN = " + MessageVo.DOMAIN.User.getValue()
            + " WHERE CATEGORY = " + MessageVo.CATEGORY.DiscussChat.getValue() + " AND SUBJECT_DOMAIN = "
            + MessageVo.DOMAIN.Discuss.getValue();

    /**
     * Changes only FROM_DOMAIN and leaves TO_ID as it is.
     */
    public static final String UPDATE_FROM_DOMAIN_GROUP_SQL = "UPDATE TB_MESSAGE SET FROM_DOMAIN = " + MessageVo.DOMAIN.User.getValue()
            + " WHERE CATEGORY = " + MessageVo.CATEGORY.GroupChat.getValue() + " AND SUBJECT_DOMAIN = "
            + MessageVo.DOMAIN.Group.getValue();
    /**
     * Holds the same string as UPDATE_FROM_DOMAIN_GROUP_SQL.
     */
    public static final String UPDATE_GROUP_SQL_COPY = MessageTable.UPDATE_FROM_DOMAIN_GROUP_SQL;

    public static final String DELETE_DISCUSS_CHAT_SQL = "DELETE FROM TB_MESSAGE WHERE CATEGORY = "
            + MessageVo.CATEGORY.DiscussChat.getValue() + ";";

    /**
     * Removes rows of both join and invite categories in one statement.
     */
    public static final String DELETE_JOIN_INVITE_SQL = "DELETE FROM TB_MESSAGE WHERE CATEGORY = "
            + MessageVo.CATEGORY.OneJoinToMyGroup.getValue() + " or CATEGORY = "
            + MessageVo.CATEGORY.OneInviteMeToOtherGroup.getValue() + ";";

    /**
     * Applies only to user-domain chat rows whose FROM_ID is the literal 1.
     */
    public static final String UPDATE_TO_ID_CHAT_SQL = "UPDATE TB_MESSAGE SET TO_ID = SUBJECT_ID WHERE CATEGORY = "
            + MessageVo.CATEGORY.Chat.getValue() + " AND SUBJECT_DOMAIN = " + MessageVo.DOMAIN.User.getValue()
            + " AND FROM_ID = 1";

    //删除所有消息
    public static final String DELETE_ALL_SQL = "DELETE FROM TB_MESSAGE;";

    public static final String ALTER_ADD_CONTENT_BY = "ALTER TABLE TB_MESSAGE ADD COLUMN CONTENT_BY integer;";

    /**
     * Sets 1 for all group-subject rows. If UPDATE_CONTENT_BY_ZERO_SQL runs after this, it sets
     * every row, group rows included, back to 0.
     */
    public static final String UPDATE_CONTENT_BY_GROUP_SQL = "UPDATE TB_MESSAGE SET CONTENT_BY = 1 WHERE SUBJECT_DOMAIN = "
            + MessageVo.DOMAIN.Group.getValue();

    public static final String UPDATE_CONTENT_BY_ZERO_SQL = "UPDATE TB_MESSAGE SET CONTENT_BY = 0";
    public static final String ALTER_ADD_VOICE_PLAY_STATUS = "ALTER TABLE TB_MESSAGE ADD COLUMN VOICE_PLAY_STATUS integer default 0;";

    /**
     * Adds SERVER_MSG_ID to the subject columns, which supports range and order lookups by server
     * id within one subject.
     */
    public static final String CREATE_INDEX_LIVE_MSG_SQL =
            "create index if not exists INDEX_GROUP_LIVE_MSG on TB_MESSAGE(SUBJECT_ID,SUBJECT_DOMAIN,SERVER_MSG_ID,SUBJECT_ID,CATEGORY);";

    public static final String ALTER_ADD_NOTICE_ID = "ALTER TABLE TB_MESSAGE ADD COLUMN NOTICE_ID integer default 0;";

    /**
     * OPERATOR_ID and OPERATOR_TIME read 0 on rows that exist when the column is added.
     */
    public static final String ALTER_ADD_OPERATOR_ID = "ALTER TABLE TB_MESSAGE ADD COLUMN OPERATOR_ID bigint DEFAULT 0;";

    public static final String ALTER_ADD_OPERATOR_TIME = "ALTER TABLE TB_MESSAGE ADD COLUMN OPERATOR_TIME bigint DEFAULT 0;";

    /**
     * Existing rows get SUB_SN 0.
     */
    public static final String ALTER_ADD_SUB_SN = "ALTER TABLE TB_MESSAGE ADD COLUMN SUB_SN integer default 0;";
}
