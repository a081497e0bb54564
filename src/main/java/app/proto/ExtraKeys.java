/*
 * Holds shared int flags, string keys and int codes as compile-time constants; Java copies such
 * values into every class that uses them, so after changing one, the classes using it must be
 * recompiled as well.
 */
package app.proto;

/**
 * Extra key constants
 *
 */
public class ExtraKeys {

    /**
     * FLAG_TWO and FLAG_TWO_B are both 2, and FLAG_ONE_A, FLAG_ONE_B and FLAG_ONE_C are all 1, so
     * code that receives one of these values cannot tell which name was used.
     */
    public static final int FLAG_TWO = 2;

    public static final int FLAG_TWO_B = 2;

    public static final int FLAG_ONE_B = 1;

    public static final int FLAG_ONE_A = 1;

    public static final int FLAG_ONE_C = 1;

    public static final int FLAG_ZERO = 0;

    public static final int FLAG_NEGATIVE_ONE = -1;

    public static final String PROGRAMME_DESC = "programme_desc";

    public static final String PROGRAMME_COVER_URL = "programme_cover_url";

    /**
     * Holds the same string as PROGRAMME_ID, so a value stored under either name is found under
     * the other.
     */
    public static final String PROGRAMME_ID_ALT = "programme_id";

    public static final String SERIES_NAME = "seriesName";

    public static final String SERIES_DESC = "seriesDesc";

    public static final String COVER_URL = "coverUrl";

    public static final String FROM_LIVING = "from_living";

    public static final String PROGRAMME_NAME = "programme_name";

    public static final String VIDEO_ID = "video_id";

    public static final String ORIGIN_TEXT = "origin_text";

    public static final String RESULT_TEXT = "result_text";




    public static final String IS_SHOW_CONTENT_LIST = "is_show_content_list";

    public static final String CONTENT_ID = "content_id";

    public static final String CONTENT_FROM_WHERE = "content_from_where";

    public static final String CONTENT_CHAT_MSG_VO = "content_chat_msg_vo";

    public static final String SUBSCRIBE_TAB_CHANGE = "subscribe_tab_change";

    public static final String CONTENT_NEED_EVALUATE = "content_need_evaluate";

    public static final String PROGRAM_STATION = "program_station";

    public static final String SEEK_POS = "seek_pos";

    public static final String PROGRAM_TYPE = "program_type";

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String SERIES_ID = "series_id";

    public static final String CONTENT_RICH_TEXT_VO = "content_rich_text_vo";

    public static final String FROM_PROGRAM_LIST = "from_program_list";

    public static final String PROGRAMME_ID = "programme_id";

    public static final int ERROR_CODE_OUT_OF_RANGE = -40402;

    public static final int ERROR_CODE_MISSING = -43025;

    public static final int PAGE_SIZE_MAX = 50;
}
