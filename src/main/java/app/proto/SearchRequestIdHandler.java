/*
 * Answers the "get_search_SrequestId" bridge call by reading the current search request id from
 * the SearchRequestHolder singleton and sending it back under the key "SrequestId" with code 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.SearchRequestIdVo;
import com.quavivik.js.BaseJSModelData;

public class SearchRequestIdHandler implements JSActionHandler {

    public SearchRequestIdHandler() {}

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackId, JSCallback callback) {
        // Other data types are ignored, and no callback is sent for them.
        if (!(data instanceof SearchRequestIdVo)) {
            return;
        }
        // Fully qualified because this SearchRequestIdVo, from the search package, shares its
        // simple name with the imported browser one.
        com.quavivik.ralnotor.search.SearchRequestIdVo v = SearchRequestHolder.getInstance().getRequestId();
        // When no id is held, the page gets no reply at all.
        if (v != null) {
            JSBridge.callJSMethod(callback, callbackId, JSResponseBuilder.create()
                    .setCode(0)
                    .put("SrequestId", v.getSearchRequestId())
                    .build());
        }
    }
}
