package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The search module's router (registered by SearchModule, SearchLauncher): opens the full search
 * screen for a keyword.
 */
public interface SearchService {

    /** Searches the keyword from another page (a web page's "search more"); type is that page's origin. */
    void search(Context context, String keyword, int type);

    /** Opens the search results for the intent's "filter" keyword (extras: from, hot_word). */
    void openSearchResult(Activity activity, Intent intent);
}
