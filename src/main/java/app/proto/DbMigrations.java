/*
 * Holds the database schema as SQL text grouped into string arrays; the class runs nothing itself.
 * CREATE_STATEMENTS builds the base tables and their indexes. Each later array adds columns,
 * tables or indexes, backfills or deletes rows, or carries statements taken from MessageTable,
 * ConversationTable and GroupManagerTable. ALL_STATEMENTS lists the groups in one fixed order, and
 * STATEMENT_GROUP_COUNT is its length. Later groups depend on tables and columns made by earlier
 * ones, so a group run out of order or twice can fail: SQLite's ALTER TABLE ADD COLUMN errors on
 * an existing column, and DROP TABLE errors on a missing table.
 */
package app.proto;

public class DbMigrations {

    /**
     * Each of the 13 tables is created and immediately followed by one index. The "if not exists"
     * on both lets this group run against a database that already has them. Many numeric-looking
     * columns, such as the group counts and flags, are declared text, so SQLite stores and
     * compares their values as text.
     */
    public static final String[] CREATE_STATEMENTS = new String[]{
            "create table if not exists TB_MESSAGE (ID integer primary key autoincrement not null,FROM_ID bigint,FROM_DOMAIN integer,TO_ID bigint,TO_DOMAIN integer,SUBJECT_ID bigint,SUBJECT_DOMAIN integer,CATEGORY integer,CONTENT varchar(4096),CONTENT_TYPE integer,CREATE_TIME bigint,SERVER_MSG_ID bigint,SEND_STATUS integer,READ_STATUS integer,BRIEF_TEXT text);",
            "create index if not exists INDEX_TB_MESSAGE on TB_MESSAGE(SUBJECT_ID,SUBJECT_DOMAIN,CATEGORY);",
            "create table if not exists TB_USER (USER_ID text primary key,USER_NAME text,NICK_NAME text,MARK_NAME text,AVATAR_URL text,GENDER text,MOOD text,FLOWER_NUMBER text,IS_TEACHER text,IS_FAVORITE text,ONLINE_STATUS text,PINYIN text);",
            "create index if not exists INDEX_TB_USER on TB_USER(USER_ID);",
            "create table if not exists TB_GROUP (ID integer primary key autoincrement not null,GROUP_ID text,GROUP_NAME text,GROUP_CREATE_ID text,GROUP_CREATE_TIME text,GROUP_TYPE text,GROUP_MEMBER_COUNT text,GROUP_OFFLINE_MSG_COUNT text,GROUP_USER_LIMIT text,GROUP_MANAGER_LIMIT text,GROUP_CREATE_TYPE text,GROUP_INTRO text,GROUP_AVATAR text,GROUP_TAGS text,GROUP_COMMENT text,GROUP_IS_TOP text,GROUP_IS_TOP_TIME text,GROUP_IS_NOTIFY text);",
            "create index if not exists INDEX_TB_GROUP on TB_GROUP(GROUP_ID);",
            "create table if not exists TB_STUDY (STUDY_ID text primary key,STUDY_NAME text,STUDY_TYPE text,STUDY_AVATAR text);",
            "create index if not exists INDEX_TB_STUDY on TB_STUDY(STUDY_ID);",
            "create table if not exists TB_DISCUSS (ID integer primary key autoincrement not null,DISCUSS_ID text,DISCUSS_NAME text,DISCUSS_AVATAR text,DISCUSS_IS_TOP text,DISCUSS_IS_TOP_TIME text,DISCUSS_NOTIFY_TYPE text,DISCUSS_CREATE_TIME text,DISCUSS_CREATOR_ID text,DISCUSS_CREATOR_NAME text,DISCUSS_CREATOR_NICK text,DISCUSS_TOPIC text,DISCUSS_NUM text,DISCUSS_LAST_CHAT_TIME text);",
            "create index if not exists INDEX_TB_DISCUSS on TB_DISCUSS(DISCUSS_ID);",
            "create table if not exists TB_CONVERSATION (ID integer primary key autoincrement not null,CATEGORY text,SUBJECT_DOMAIN text,SUBJECT_ID text,UPDATE_TIME text,IS_FORBID text,TOP_INDEX text,LAST_LOCAL_ID_INDEX text,LAST_MSG_ID_INDEX text,READ_MSG_ID_INDEX text);",
            "create index if not exists INDEX_TB_CONVERSATION on TB_CONVERSATION(SUBJECT_ID,CATEGORY);",
            "create table if not exists TB_BUDDY_GROUP (ID integer primary key autoincrement not null,GROUP_ID text,GROUP_NAME text,GROUP_ORDER text,GROUP_TYPE text);",
            "create index if not exists INDEX_TB_BUDDY_GROUP on TB_BUDDY_GROUP(GROUP_ID);",
            "create table if not exists TB_BUDDY (ID integer primary key autoincrement not null,BUDDY_ID text,GROUP_ID text,NICK_NAME text);",
            "create index if not exists INDEX_TB_BUDDY on TB_BUDDY(BUDDY_ID,GROUP_ID);",
            "create table if not exists TB_DISCUSS_USER (ID integer primary key autoincrement not null,DISCUSS_ID text,USER_ID text);",
            "create index if not exists INDEX_TB_DISCUSS_USER on TB_DISCUSS_USER(DISCUSS_ID);",
            "create table if not exists TB_USER_GROUP (ID integer primary key autoincrement not null,USER_ID text,GROUP_ID text);",
            "create index if not exists INDEX_TB_USER_GROUP on TB_USER_GROUP(GROUP_ID);",
            "create table if not exists TB_GROUP_USER (ID integer primary key autoincrement not null,GROUP_ID text,USER_ID text,USER_GROUP_CARD text,USER_IDENTITY text);",
            "create index if not exists INDEX_TB_GROUP_USER on TB_GROUP_USER(GROUP_ID);",
            "create table if not exists TB_SEARCH_HISTORY (ID integer primary key autoincrement not null,CONTENT text,PINYIN text,IS_NUMBER text);",
            "create index if not exists INDEX_TB_SEARCH_HISTORY on TB_SEARCH_HISTORY(CONTENT);",
            "create table if not exists TB_ROOM (ID integer primary key autoincrement not null,ROOM_ID text,ROOM_TYPE text,ROOM_NAME text,ROOM_AVATAR text,USER_COUNT text,ROOM_DESCRIPTION text,ROOM_WEB_URL text,ROOM_LANGUAGE text,ROOM_IS_TOP text,ROOM_IS_HOT text,ROOM_IS_COLLECT text,EVENT_ID text,EVENT_NAME text,EVENT_START_TIME text,EVENT_END_TIME text,ROOM_IS_COME text,ROOM_PINYIN text);",
            "create index if not exists INDEX_TB_ROOM on TB_ROOM(ROOM_ID,ROOM_TYPE);"
    };

    /**
     * Runs no statement but keeps a slot in ALL_STATEMENTS; removing it would move every later
     * group down one position.
     */
    public static final String[] EMPTY_STATEMENTS = new String[]{};

    /**
     * Adds seven text columns to TB_GROUP without defaults, so rows that existed before read NULL
     * in them.
     */
    public static final String[] GROUP_COLUMNS_V1 = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CATEGORY text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_OPEN_TYPE text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_VERIFY_TYPE text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_ACTIVE_USER_LIMIT text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_APP_BIT_MASK text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_HAS_LINK_LEAGUE text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_SHOW_ID text;"
    };

    /**
     * Same pattern for TB_USER_GROUP: six text columns that start as NULL on existing rows.
     */
    public static final String[] USER_GROUP_COLUMNS = new String[]{
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_CHAT_MSG_IN_LIVE text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_LIVE_MSG_IN_CHAT text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_ONLY_OWNER_MANAGER_MSG text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_ANNOUNCEMENT_MSG text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_CARD_ANNOUNCEMENT_MSG text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_IS_NOTIFY text;"
    };

    /**
     * CONTENT_BY is added without a default, so the UPDATE right after it sets the existing rows
     * to 0. Swapping the two lines would make the UPDATE fail on an unknown column. The index
     * statement comes from MessageTable.
     */
    public static final String[] MESSAGE_COLUMNS = new String[]{
            "ALTER TABLE TB_MESSAGE ADD COLUMN CONTENT_BY integer;",
            "UPDATE TB_MESSAGE SET CONTENT_BY = 0",
            MessageTable.CREATE_INDEX_LIVE_MSG_SQL
    };

    /**
     * TYPE starts as NULL on every existing search-history row.
     */
    public static final String[] SEARCH_HISTORY_COLUMNS = new String[]{
            "ALTER TABLE TB_SEARCH_HISTORY ADD COLUMN TYPE text;"
    };

    /**
     * Extends TB_GROUP and TB_USER with version columns and gives TB_CONVERSATION the message
     * columns of TB_MESSAGE. CONTENT_BY is zeroed for all rows first, then
     * ConversationTable.UPDATE_GROUP_CONTENT_BY_SQL runs over those values, so it must stay after
     * the zeroing. The two DELETE statements come last and leave both TB_CONVERSATION and
     * TB_MESSAGE empty when the group finishes.
     */
    public static final String[] VERSION_UPGRADE_SQL = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_VERSION text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LOCAL_VERSION text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LITE_VERSION text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LOCAL_LITE_VERSION text;",
            "ALTER TABLE TB_USER ADD COLUMN CUR_VERSION text;",
            "ALTER TABLE TB_USER ADD COLUMN SER_VERSION text;",
            "ALTER TABLE TB_USER ADD COLUMN CUR_VERSION_FULL text;",
            "ALTER TABLE TB_USER ADD COLUMN SER_VERSION_FULL text;",
            "ALTER TABLE TB_USER ADD COLUMN REMARK_PINYIN text;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN FROM_ID bigint;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN FROM_DOMAIN integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN TO_ID bigint;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN TO_DOMAIN integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN CONTENT varchar(4096);",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN CONTENT_BY integer;",
            "UPDATE TB_CONVERSATION SET CONTENT_BY = 0",
            ConversationTable.UPDATE_GROUP_CONTENT_BY_SQL,
            "ALTER TABLE TB_CONVERSATION ADD COLUMN CONTENT_TYPE integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN CREATE_TIME bigint;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN SERVER_MSG_ID bigint;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN SEND_STATUS integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN READ_STATUS integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN BRIEF_TEXT text;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN UNREAD_MSG_NUMBER integer;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN LAST_SERVER_MSG_ID integer;",
            "DELETE FROM TB_CONVERSATION;",
            "DELETE FROM TB_MESSAGE;"
    };

    /**
     * The last statement writes -1 into USER_IDENTITY of every TB_GROUP_USER row. That column has
     * text affinity, so the value is stored as the text '-1'.
     */
    public static final String[] GROUP_FLAG_SQL = new String[] {
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_IS_FULL text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_PRICE text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_IS_CHARGE text;",
            "ALTER TABLE TB_USER_GROUP ADD COLUMN IDENTITY text;",
            "UPDATE TB_GROUP_USER SET USER_IDENTITY = -1"
    };

    /**
     * Four TB_MESSAGE updates defined in MessageTable, run in the listed order.
     */
    public static final String[] MESSAGE_UPGRADE_SQL = new String[]{
            MessageTable.UPDATE_ROOM_SQL,
            MessageTable.UPDATE_DISCUSS_CHAT_SQL,
            MessageTable.UPDATE_TO_ID_CHAT_SQL,
            MessageTable.UPDATE_GROUP_CHAT_SQL,
    };

    /**
     * USER_ID is a text column, so SQLite applies text affinity to the literal, and the row
     * removed is the one whose id is the text '0'.
     */
    public static final String[] DELETE_USER_SQL = new String[]{
            "DELETE  FROM TB_USER WHERE USER_ID = 0 ",
    };

    /**
     * Runs MessageTable's two FROM_DOMAIN update statements, the discuss one first.
     */
    public static final String[] DOMAIN_COLUMNS_SQL = new String[]{
            MessageTable.UPDATE_FROM_DOMAIN_DISCUSS_SQL,
            MessageTable.UPDATE_FROM_DOMAIN_GROUP_SQL,
    };

    /**
     * Unlike CONTENT_BY, SUB_SN has a default, so existing rows read 0 without a backfill UPDATE.
     * VOICE_PLAY_SQL and NOTICE_SQL use the same approach.
     */
    public static final String[] SUB_SN_SQL = new String[] {
            "ALTER TABLE TB_MESSAGE ADD COLUMN SUB_SN integer default 0;",
    } ;
    public static final String[] GROUP_OTHER_MASK_SQL = new String[] {
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_OTHER_BIT_MASK text;"
    } ;
    /**
     * HAS_AT_MSG has no default and starts as NULL on existing conversations.
     */
    public static final String[] AT_MSG_SQL = new String[] {
            "ALTER TABLE TB_CONVERSATION ADD COLUMN HAS_AT_MSG integer;"
    } ;
    /**
     * Deletes the discuss messages and conversations around dropping the
     * discuss tables. DROP TABLE has no "if exists", so the tables from CREATE_STATEMENTS must
     * still exist when this group runs.
     */
    public static final String[] DROP_DISCUSS_SQL = new String[] {
            MessageTable.DELETE_DISCUSS_CHAT_SQL,
            "DROP TABLE TB_DISCUSS_USER;",
            "DROP TABLE TB_DISCUSS;",
            ConversationTable.DELETE_DISCUSS_SQL
    } ;

    /**
     * One TB_MESSAGE update from MessageTable; in list order it runs after DROP_DISCUSS_SQL.
     */
    public static final String[] MESSAGE_UPDATE_STATEMENTS = new String[] {
            MessageTable.UPDATE_GROUP_SQL_COPY
    } ;
    public static final String[] VOICE_PLAY_SQL = new String[] {
            "ALTER TABLE TB_MESSAGE ADD COLUMN VOICE_PLAY_STATUS integer default 0;",
    } ;

    // 群直播消息索引
    public static final String[] LIVE_MSG_INDEX_SQL = new String[] {
            "create index if not exists INDEX_GROUP_LIVE_MSG on TB_MESSAGE(SUBJECT_ID,SUBJECT_DOMAIN,SERVER_MSG_ID,SUBJECT_ID,CATEGORY);",
    } ;
    // 聊天置顶标志
    public static final String[] TOP_FLAG_SQL = new String[]{
            "ALTER TABLE TB_CONVERSATION ADD COLUMN TOP_FLAG integer DEFAULT 0;",
            "ALTER TABLE TB_CONVERSATION ADD COLUMN OPERATE_TIME bigint DEFAULT 0;",
            "UPDATE TB_CONVERSATION SET OPERATE_TIME = UPDATE_TIME;",
    };
    // 限制发言
    public static final String[] LIVE_LIMIT_SQL = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LIVE_LIMITED text;",
    };
    // 学习记录表
    public static final String[] STUDY_RECORD_SQL = new String[]{
            "create table if not exists TB_STUDY_RECORD (ID integer primary key autoincrement not null,CONTENT_ID text,CONTENT_NAME text,COVER_URL text,COVER_DELETE integer,CONTENT_STATUS integer,CONTENT_TYPE integer,CONTENT_DURATION text,CREATE_TIME text,STUDY_TIME text,GROUP_ID text);",
            "create index if not exists INDEX_TB_STUDY_RECORD on TB_STUDY_RECORD(CONTENT_ID);",
    };

    /**
     * Another TB_GROUP text column; like every TB_GROUP addition, it needs the table from
     * CREATE_STATEMENTS.
     */
    public static final String[] USER_PROTECTION_SQL = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_USER_PROTECTION text;",
    };

    // 聊天限制
    public static final String[] CHAT_LIMIT_SQL = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_LIMITED text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_BEGIN text;",
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_END text;",
    };
    // 新消息标志
    public static final String[] NEW_FLAG_SQL = new String[]{
            "ALTER TABLE TB_CONVERSATION ADD COLUMN IS_NEW integer;",
    };

    /**
     * Creates a table keyed by USER_ID together with its index, both with "if not exists".
     * RELATION_TIME defaults to 0 for rows inserted without it.
     */
    public static final String[] FOLLOW_RELATION_SQL = new String[] {
            "create table if not exists TB_FOLLOW_RELATION (USER_ID text primary key, RELATION_STATE text, RELATION_TIME bigint default 0 );","create index if not exists INDEX_TB_FOLLOW_RELATION on TB_FOLLOW_RELATION(USER_ID);"
    };

    /**
     * Adds a nullable text column to TB_GROUP.
     */
    public static final String[] COMMENT_TIME_SQL = new String[] {
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_COMMENT_TIME text;"
    };

    /**
     * STUDY_ALLOW_DISTURB defaults to 1, so existing TB_STUDY rows read 1, not 0.
     */
    public static final String[] DISTURB_SQL = new String[] {
            "ALTER TABLE TB_STUDY ADD COLUMN STUDY_ALLOW_DISTURB integer default 1;"
    };

    // 学习录加字段
    public static final String[] PARENT_COLUMNS_SQL = new String[] {
            "ALTER TABLE TB_STUDY_RECORD ADD COLUMN PARENT_ID text;",
            "ALTER TABLE TB_STUDY_RECORD ADD COLUMN PARENT_NAME text;"
    };

    // 课程学习记录表
    public static final String[] COURSE_RECORD_SQL = new String[] {
        "create table if not exists TB_COURSE_STUDY_RECORD (ID integer primary key autoincrement not null,COURSE_ID text, LESSON_ID text, COURSE_NAME text, LESSON_NAME text, COURSE_TYPE integer, LESSON_DURATION text, STUDY_TIME text);",
        "create index if not exists INDEX_TB_COURSE_STUDY_RECORD on TB_COURSE_STUDY_RECORD(COURSE_ID );",
        "ALTER TABLE TB_CONVERSATION ADD COLUMN SUB_SN integer DEFAULT 0;",
        ConversationTable.UPDATE_SUB_SN_SQL
    };

    // 保护设置表
    public static final String[] PROTECTION_SQL = new String[] {
            "create table if not exists TB_PROTECTION (BUSINESS_TYPE integer,CONTENT_ID  text primary key,COPYRIGHT_TYPE text,FONT_SIZE integer,FREQUENT_RATE integer,OPACITY_RATE integer,SPEED_RATE integer,OPEN_PROTECTION integer);",
            "create index if not exists INDEX_TB_PROTECTION on TB_PROTECTION(CONTENT_ID);"
    };

    // 消息操作者缓存
    public static final String[] OPERATOR_SQL = new String[] {
            MessageTable.ALTER_ADD_PROPERTY,
            "ALTER TABLE TB_MESSAGE ADD COLUMN OPERATOR_ID bigint DEFAULT 0;",
            "ALTER TABLE TB_MESSAGE ADD COLUMN OPERATOR_TIME bigint DEFAULT 0;"
    };

    /**
     * Existing conversations read 1 in conversation_status through the column default.
     */
    public static final String[] CONVERSATION_STATUS_SQL = new String[] {
            "ALTER TABLE TB_CONVERSATION ADD COLUMN conversation_status integer DEFAULT 1;"
    };

    /**
     * Adds GROUP_MODALITY with default 0 and sets GROUP_LOCAL_LITE_VERSION to -1 on every group
     * row. That column is added in VERSION_UPGRADE_SQL, so this group must come after it.
     */
    public static final String[] MODALITY_SQL = new String[] {
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_MODALITY integer DEFAULT 0;",
            "UPDATE TB_GROUP SET GROUP_LOCAL_LITE_VERSION = -1;"
    };

    /**
     * The create and index statements here come from GroupManagerTable (the members' identity table) rather than
     * literal SQL.
     */
    public static final String[] USER_TABLE_SQL = new String[]{
            GroupManagerTable.Companion.getCreateTableSql(),
            GroupManagerTable.Companion.getCreateIndexSql()
    };

    /**
     * Deletion statements from MessageTable and ConversationTable, with the message one first.
     */
    public static final String[] CONTENT_TYPE_FROM_ID_SQL = new String[]{
            MessageTable.DELETE_JOIN_INVITE_SQL,
            ConversationTable.DELETE_ONE_TO_GROUP_SQL
    };

    /**
     * Adds a nullable text column to TB_GROUP.
     */
    public static final String[] FUNCUSE_MASK_SQL = new String[]{
            "ALTER TABLE TB_GROUP ADD COLUMN GROUP_FUNCUSE_BIT_MASK text;"

    };
    /**
     * NOTICE_ID defaults to 0 for existing messages.
     */
    public static final String[] NOTICE_SQL = new String[]{
            "ALTER TABLE TB_MESSAGE ADD COLUMN NOTICE_ID integer default 0;"
    };
    /**
     * Adds a nullable text column to TB_STUDY.
     */
    public static final String[] SQUARE_AVATAR_SQL = new String[]{
            "ALTER TABLE TB_STUDY ADD COLUMN STUDY_SQUARE_AVATAR text;"
    };

    /**
     * Fixes the order of all 38 groups, and the dependencies only run forward. PARENT_COLUMNS_SQL
     * alters TB_STUDY_RECORD, created by STUDY_RECORD_SQL. COURSE_RECORD_SQL and TOP_FLAG_SQL
     * alter TB_CONVERSATION before backfilling it, and DROP_DISCUSS_SQL drops tables from
     * CREATE_STATEMENTS. Reordering entries would run a statement before what it needs, and
     * inserting one shifts every later group's position. The array is declared after every group
     * it lists, so each element is already initialized when it is built.
     */
    public static final String[][] ALL_STATEMENTS = {
            CREATE_STATEMENTS,
            EMPTY_STATEMENTS,
            GROUP_COLUMNS_V1,
            USER_GROUP_COLUMNS,
            MESSAGE_COLUMNS,
            SEARCH_HISTORY_COLUMNS,
            VERSION_UPGRADE_SQL,
            GROUP_FLAG_SQL,
            MESSAGE_UPGRADE_SQL,
            DELETE_USER_SQL,
            DOMAIN_COLUMNS_SQL,
            SUB_SN_SQL,
            GROUP_OTHER_MASK_SQL,
            AT_MSG_SQL,
            DROP_DISCUSS_SQL,
            MESSAGE_UPDATE_STATEMENTS,
            VOICE_PLAY_SQL,
            LIVE_MSG_INDEX_SQL,
            TOP_FLAG_SQL,
            LIVE_LIMIT_SQL,
            STUDY_RECORD_SQL,
            USER_PROTECTION_SQL,
            CHAT_LIMIT_SQL,
            NEW_FLAG_SQL,
            FOLLOW_RELATION_SQL,
            COMMENT_TIME_SQL,
            DISTURB_SQL,
            PARENT_COLUMNS_SQL,
            COURSE_RECORD_SQL,
            PROTECTION_SQL,
            OPERATOR_SQL,
            CONVERSATION_STATUS_SQL,
            MODALITY_SQL,
            USER_TABLE_SQL,
            CONTENT_TYPE_FROM_ID_SQL,
            FUNCUSE_MASK_SQL,
            NOTICE_SQL,
            SQUARE_AVATAR_SQL,
    };

    /**
     * Equals 38 for the list above; appending one group makes it 39.
     */
    public static final int STATEMENT_GROUP_COUNT = ALL_STATEMENTS.length;

}
