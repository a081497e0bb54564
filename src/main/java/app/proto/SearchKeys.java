/*
 * Int and string constants for search requests: where a search was opened from, which result type
 * is wanted, and the keys used to pass these values.
 */
package app.proto;

public class SearchKeys {
    public static final int FROM_HOME = 1;
    public static final int FROM_DEEP_LINK = 2;
    public static final int FROM_ENTRY = 4;

    public static final String KEYWORD = "keyword";
    public static final String POSITION = "position";
    public static final String FROM = "from";
    public static final String CONTACT = "contact";
    public static final String FIND = "find";
    public static final String HOT_WORD = "hot_word";
    public static final String FILTER = "filter";
    public static final String TYPE = "type";

    public static final String PARENT = "parent";

    public static final int TYPE_ALL = 0;

    /**
     * FROM_LIST shares value 2 with FROM_DEEP_LINK, and FROM_HOT_PAGE shares value 4 with
     * FROM_ENTRY, so code that reads only the number cannot tell those sources apart.
     */
    public static final int FROM_LIST = 2;
    public static final int FROM_SEARCH_BAR = 3;
    public static final int FROM_HOT_PAGE = 4;
    public static final int FROM_GROUP_PAGE = 5;

    public static final int TYPE_COURSE = 1;

    public static final int TYPE_USER = 3;
    public static final int TYPE_GROUP = 5;
    public static final int TYPE_TEACHER = 6;
    public static final int TYPE_LIVE = 7;
}
