/*
 * Opens a topic when web JS asks: for an EnterTopicVo payload it hands the topic id, as a string,
 * to NoticeNavigator with source "space" and -1 as the third argument, then replies to the JS
 * callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterTopicVo;
import com.quavivik.js.BaseJSModelData;

//Jump to topic
public class EnterTopicJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String methodName, JSCallback callback) {
        if (data instanceof EnterTopicVo) {
            EnterTopicVo vo = (EnterTopicVo) data;

            ServiceLocator2 locator2 = ServiceLocator2.getInstance();
            NoticeNavigator navigator = locator2.getService(NoticeNavigator.class);
            if (navigator != null) {
                navigator.setNoticeSource("space");
                navigator.showNoticeCount(context, String.valueOf(vo.getTopicId()), -1);
            }

            // The success reply goes out even when no NoticeNavigator is registered. Payloads that
            // are not EnterTopicVo get no reply at all.
            JSBridge.callJSMethod(callback, methodName, JSResponseBuilder.builder().code(0).message("success").build());
        }
    }
}
