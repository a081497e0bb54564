/*
 * Shared limits, tab indices and string keys for the search feature. All are compile-time
 * constants inlined into the classes that use them, so changing one means recompiling those
 * classes.
 */
package app.proto;

public class SearchConstants {

    public static final int MAX_ITEMS = 6;
    public static final int MAX_CONTACTS = 7;
    public static final int MAX_HISTORY = 4;
    public static final int MAX_HOT_WORDS = 5;
    public static final int MAX_RESULT = 5;
    public static final int MAX_LENGTH = 4;

    /**
     * Several tab indices share a value: 2 is TAB_KEYWORD, TAB_CONTACT and TAB_GROUP, and 3 is
     * TAB_FILTER and TAB_PUBLIC. A number alone therefore does not say which tab is meant, and a
     * switch cannot list two of them as separate cases.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_HOT_WORD_FLAG = 1;
    public static final int TAB_KEYWORD = 2;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_FIND_FLAG = 1;
    public static final int TAB_FILTER = 3;
    public static final int TAB_GROUP = 2;
    public static final int TAB_PUBLIC = 3;

    /**
     * KEYWORD and FROM below hold the same strings as the same-named keys in SearchStatKeys.
     */
    public static final String SEARCH_CONTENT = "search_content";
    public static final String HOT_WORD = "hot_word";
    public static final String KEYWORD = "keyword";
    public static final String CONTACT = "contact";
    public static final String FIND = "find";
    public static final String FILTER = "filter";
    public static final String VERSION = "version";
    public static final String OPTIMIZE = "optimize";
    public static final String TYPE = "type";
    public static final String POSITION = "position";
    public static final String PARENT = "parent";
    public static final String FROM = "from";
}
