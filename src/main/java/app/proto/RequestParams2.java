/*
 * Shared request constants with no behaviour: string keys such as objectId, commentId, groupId and
 * sort_direction, plus integer sizes, limits, types, states, modes, flags and codes.
 */
package app.proto;

public class RequestParams2 {

    public static final String OBJECT_ID_KEY = "objectId";
    public static final String CREATED_USER_ID_KEY = "createdUserId";

    public static final String VIDEO_ID_KEY = "videoId";
    public static final String COMMENT_ID_KEY = "commentId";
    public static final String IS_EDIT_KEY = "isEdit";

    public static final String BUSINESS_TYPE_KEY = "businessType";
    public static final String KEY_FROM_TYPE_KEY = "key_from_type";

    public static final String SORT_DIRECTION_KEY = "sort_direction";
    public static final String GROUP_ID_KEY = "groupId";

    public static final String TITLE_KEY = "title";



    public static final int NO_VALUE = -1;

    public static final int LEVEL_TWO = 2;

    public static final int MAX_PAGE_SIZE = 1000;
    public static final int DEFAULT_PAGE_SIZE = 64;
    public static final int MAX_LIST_SIZE = 1000;

    public static final int ERROR_CODE_LIMIT = 1001;

    /**
     * TYPE_ONE, STATE_ONE, FLAG_ONE and SORT_ASC all equal 1, and several constants equal 2, so a
     * raw int cannot be traced back to the group it came from.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;


    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_THREE = 3;


    public static final int MODE_TWO = 2;





    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int CODE_TWO = 2;
    public static final int ZERO_CODE = 0;


    /**
     * These hold the text "1" and "2" and must be compared with equals, not with the int constants
     * of the same value.
     */
    public static final String VALUE_ONE_STR = "1";
    public static final String VALUE_TWO_STR = "2";

    public static final int SORT_ASC = 1;
}
