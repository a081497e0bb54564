package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.search.ui.ComplexSearchActivity;
import com.quavivik.ralnotor.search.ui.WebSearchActivity;

/**
 * Opens the full search screen (ComplexSearchActivity) with a keyword ("filter"), the page the
 * search came from ("from") and the level of the page that opened it ("parent").
 */
public class SearchLauncher implements SearchService, SearchRouterService {

    public void openComplexSearch(Activity activity, String keyword, int from, int parent) {
        Intent intent = new Intent(activity, ComplexSearchActivity.class);
        intent.putExtra("filter", keyword);
        intent.putExtra("from", from);
        intent.putExtra("parent", parent);
        activity.startActivity(intent);
        ActivityNavigator.enterSearch(activity);
    }

    @Override
    public void search(Context context, String keyword, int type) {
        Intent intent = new Intent(context, ComplexSearchActivity.class);
        intent.putExtra("filter", keyword);
        intent.putExtra("from", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The search page has no hint of its own: the hint is not passed on. */
    @Override
    public void openSearch(Context context, String keyword, String hint, int type) {
        search(context, keyword, type);
    }

    /** The web search results for the intent's keyword ("filter"), page ("from") and hot words ("hot_word"), as WebSearchActivity reads them. */
    @Override
    public void openSearchResult(Activity activity, Intent intent) {
        intent.setClass(activity, WebSearchActivity.class);
        activity.startActivity(intent);
        ActivityNavigator.enterSearch(activity);
    }
}
