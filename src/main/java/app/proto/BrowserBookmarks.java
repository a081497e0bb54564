/*
 * Holds the content URI and column names for reading browser bookmarks through a ContentResolver,
 * so queries can name every column from one place.
 */
package app.proto;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 浏览器书签
 */
public class BrowserBookmarks {

    public static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");

    /**
     * Implementing BaseColumns adds the standard _ID and _COUNT names to the columns declared
     * here.
     */
    public static class BookmarkColumns
            implements BaseColumns {
        public static final String BOOKMARK = "bookmark";
        public static final String CREATED = "created";
        public static final String DATE = "date";
        public static final String FAVICON = "favicon";
        public static final String TITLE = "title";
        public static final String TOUCH_ICON = "touch_icon";
        public static final String THUMBNAIL = "thumbnail";
        public static final String URL = "url";
        public static final String USER_ENTERED = "user_entered";
        public static final String VISITS = "visits";
    }
}
