/*
 * Handles two bridge messages from search result pages, branching on the data type. A result
 * notice records in SearchRequestHolder whether the page had results. A keyword click saves the
 * keyword to search history in the background and then notifies the history observers. Each
 * handled message is answered with code 0 and "success", and any other data type gets no reply.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.browser.vo.SearchResultClickKeywordVo;
import com.quavivik.ralnotor.browser.vo.SearchResultVo;
import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.js.BaseJSModelData;

public class SearchResultHandler implements JSActionHandler {

    public SearchResultHandler() {}

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackId, JSCallback callback) {
        if (data instanceof SearchResultVo) {
            SearchResultVo v = (SearchResultVo) data;
            // Stores the page's has_result flag, so other code can read from SearchRequestHolder
            // whether the last page found anything.
            SearchRequestHolder.getInstance().setLoaded(v.isHas_result());
            JSBridge.callJSMethod(callback, callbackId, JSResponseBuilder.create()
                    .setCode(0)
                    .setMessage("success")
                    .build());
        } else if (data instanceof SearchResultClickKeywordVo) {
            SearchResultClickKeywordVo v = (SearchResultClickKeywordVo) data;
            // An empty or null keyword is not saved, yet the reply and the observer notification
            // below still happen.
            saveKeyword(v.getKeyword());
            JSBridge.callJSMethod(callback, callbackId, JSResponseBuilder.create()
                    .setCode(0)
                    .setMessage("success")
                    .build());

            // Called right after the insert is handed to the executor, without waiting for it to
            // finish.
            ProxyFactory.getInstance().getSearchProxy().getHistoryObservable().notifyObservers();
        }
    }

    private void saveKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            Logger4.d("insert", keyword);
            // The database write runs as a Runnable given to ExecutorManager, not inside this
            // call.
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    Logger4.d("do insert", keyword);
                    SearchHistoryVo vo = new SearchHistoryVo();
                    vo.setContent(keyword);
                    vo.setPinyin(PinyinUtils.toPinyin(keyword));
                    MessageDbManager.getUserService().save(vo);
                }
            });
        }
    }
}
