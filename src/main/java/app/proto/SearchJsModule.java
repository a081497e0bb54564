/*
 * Registers three JavaScript bridge routes for search pages, each pairing a route name with a data
 * object and the handler that processes it. The first two share SearchResultHandler, which tells
 * them apart by data type, and the third returns the current search request id.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.SearchRequestIdVo;
import com.quavivik.ralnotor.browser.vo.SearchResultClickKeywordVo;
import com.quavivik.ralnotor.browser.vo.SearchResultVo;

import java.util.Arrays;
import java.util.List;

public class SearchJsModule extends AbstractJsRegistry {

    @Override
    public List<RouteEntry> createRouteList() {
        // Arrays.asList gives a fixed-size list, and each route gets its own handler instance.
        return Arrays.asList(
                new RouteEntry("search_has_result",
                        new SearchResultVo(), new SearchResultHandler()),
                new RouteEntry("search_click_keyword",
                        new SearchResultClickKeywordVo(), new SearchResultHandler()),
                new RouteEntry("get_search_SrequestId",
                        new SearchRequestIdVo(), new SearchRequestIdHandler())
        );
    }
}
