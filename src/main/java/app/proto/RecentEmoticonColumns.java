package app.proto;

/**
 * 最近使用表情列
 */
public class RecentEmoticonColumns {

    // 表名, 建表语句, 及表中所有字段名
    public static final String TABLE_RECENT = "TB_EMOTICON_RECENT";
    /**
     * 主键
     * */
    public static final String COLUMN_ID = "ID";
    /**
     * 表情id
     */
    public static final String COLUMN_EMOTICON_ID = "EMOTICON_ID";
    /**
     * 表情所属分组id
     */
    public static final String COLUMN_GROUP_ID = "EMOTICON_GROUP_ID";
    /**
     * 表情分组类型，对应 {@link com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType}
     */
    public static final String COLUMN_EMOTICON_TYPE = "EMOTICON_TYPE";
    /**
     * 文字提示
     */
    public static final String COLUMN_HINT = "EMOTICON_HINT";
    /**
     * 图片key
     */
    public static final String COLUMN_SOURCE_KEY = "EMOTICON_SOURCE_KEY";
    /**
     * 图片地址
     */
    public static final String COLUMN_SOURCE_PATH = "EMOTICON_SOURCE_PATH";
    /**
     * 最后一次更新时间
     */
    public static final String COLUMN_LAST_UPDATE_TIME = "EMOTICON_LAST_UPDATE_TIME";
    /**
     * 建表语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists TB_EMOTICON_RECENT (ID integer primary key autoincrement not null,EMOTICON_ID text,EMOTICON_GROUP_ID text,EMOTICON_TYPE integer,EMOTICON_HINT text,EMOTICON_SOURCE_KEY text,EMOTICON_SOURCE_PATH text,EMOTICON_LAST_UPDATE_TIME text);";

}
