package app.proto;

public class SelectorConstants {

    /**
     * Prefixed to local paths before they go to the image loader.
     */
    public static final String FILE_SCHEME_PREFIX = "file://";

    /**
     * Selection modes stored in SelectorTheme.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    public static final String CIRCLE_TYPE = "circle";

    public static final String SEARCH_HISTORY_KEY = "key_search_history";

    /**
     * Upper bound for stored search history entries.
     */
    public static final int HISTORY_MAX_SIZE = 200;
}
