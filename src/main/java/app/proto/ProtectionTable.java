package app.proto;

/**
 * 防录屏设置相关表
 */
public class ProtectionTable {
    public static final String TABLE_NAME = "TB_PROTECTION";

    public static final String COLUMN_CONTENT_ID = "CONTENT_ID";

    public static final String COLUMN_OPEN_PROTECTION = "OPEN_PROTECTION";

    public static final String COLUMN_COPYRIGHT_TYPE = "COPYRIGHT_TYPE";

    public static final String COLUMN_FONT_SIZE = "FONT_SIZE";

    public static final String COLUMN_OPACITY_RATE = "OPACITY_RATE";

    public static final String COLUMN_FREQUENT_RATE = "FREQUENT_RATE";

    public static final String COLUMN_SPEED_RATE = "SPEED_RATE";

    public static final String COLUMN_BUSINESS_TYPE = "BUSINESS_TYPE";

    private static final String INDEX_NAME = "INDEX_TB_PROTECTION";

    /**
     * CONTENT_ID is the primary key, so each content has one protection setting and a second
     * insert for it conflicts.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ("
            + COLUMN_BUSINESS_TYPE + " integer,"
            + COLUMN_CONTENT_ID + "  text primary key,"
            + COLUMN_COPYRIGHT_TYPE + " text,"
            + COLUMN_FONT_SIZE + " integer,"
            + COLUMN_FREQUENT_RATE + " integer,"
            + COLUMN_OPACITY_RATE + " integer,"
            + COLUMN_SPEED_RATE + " integer,"
            + COLUMN_OPEN_PROTECTION + " integer);";

    /**
     * The primary key already indexes CONTENT_ID, so this index duplicates it.
     */
    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_NAME + " on "
            + TABLE_NAME + "(" + COLUMN_CONTENT_ID + ");";

}
