/*
 * For SearchMoreVo data, starts a search with the keyword and type through the registered
 * SearchService, then replies code 0 "success".
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.SearchMoreVo;
import com.quavivik.js.BaseJSModelData;

public class SearchMoreHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback callback) {
        if (data instanceof SearchMoreVo) {
            SearchMoreVo searchData = (SearchMoreVo) data;

            // The search runs only when a SearchService is registered, but JS is told "success"
            // either way.
            openSearch(context, searchData);

            JSResponseBuilder builder = JSResponseBuilder.create();
            String response = builder.withCode(0).withMessage("success").build();
            JSBridge.callJSMethod(callback, action, response);
        }
    }

    /**
     * Does nothing when the data is null or no SearchService is registered.
     */
    private void openSearch(Context context, SearchMoreVo data) {
        SearchService messageService = ServiceLocator2.getInstance().get(SearchService.class);
        if (null != data && null != messageService) {
            messageService.search(context, data.getKeyword(), data.getType());
        }
    }
}
