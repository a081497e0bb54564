/*
 * Defines the local room table's name, its columns and the SQL that creates it and its index. It
 * has no migration statements, so every column listed exists from creation.
 */
package app.proto;

public class RoomTable {
    public static final String TABLE_NAME = "TB_ROOM";
    public static final String ID = "ID";
    public static final String ROOM_ID = "ROOM_ID";
    public static final String ROOM_TYPE = "ROOM_TYPE";
    public static final String ROOM_NAME = "ROOM_NAME";
    public static final String ROOM_AVATAR = "ROOM_AVATAR";
    public static final String USER_COUNT = "USER_COUNT";
    public static final String ROOM_DESCRIPTION = "ROOM_DESCRIPTION";
    public static final String ROOM_WEB_URL = "ROOM_WEB_URL";
    public static final String ROOM_LANGUAGE = "ROOM_LANGUAGE";
    public static final String ROOM_IS_TOP = "ROOM_IS_TOP";
    public static final String ROOM_IS_HOT = "ROOM_IS_HOT";
    public static final String ROOM_IS_COLLECT = "ROOM_IS_COLLECT";
    public static final String EVENT_ID = "EVENT_ID";
    public static final String EVENT_NAME = "EVENT_NAME";
    public static final String EVENT_START_TIME = "EVENT_START_TIME";
    public static final String EVENT_END_TIME = "EVENT_END_TIME";
    public static final String ROOM_IS_COME = "ROOM_IS_COME";
    public static final String ROOM_PINYIN = "ROOM_PINYIN";

    /**
     * Every data column is text, including USER_COUNT, the event times and the flags. SQL
     * comparisons on them are string comparisons, so a count of '100' sorts before '99' unless it
     * is cast.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_ROOM (ID integer primary key autoincrement not null,ROOM_ID text,ROOM_TYPE text,ROOM_NAME text,ROOM_AVATAR text,USER_COUNT text,ROOM_DESCRIPTION text,ROOM_WEB_URL text,ROOM_LANGUAGE text,ROOM_IS_TOP text,ROOM_IS_HOT text,ROOM_IS_COLLECT text,EVENT_ID text,EVENT_NAME text,EVENT_START_TIME text,EVENT_END_TIME text,ROOM_IS_COME text,ROOM_PINYIN text);";
    /**
     * This is a composite index that leads on ROOM_ID. Filters on ROOM_TYPE alone cannot use it as
     * a leading key, while filters on ROOM_ID, or on ROOM_ID with ROOM_TYPE, can.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_ROOM on TB_ROOM(ROOM_ID,ROOM_TYPE);";
}
