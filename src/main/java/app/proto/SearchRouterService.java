package app.proto;

import android.content.Context;

/**
 * Opens the search page from other modules (looked up in ServiceLocator2).
 */
public interface SearchRouterService {

    void openSearch(Context context, String keyword, String hint, int type);
}
