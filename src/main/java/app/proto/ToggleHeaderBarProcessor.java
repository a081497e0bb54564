/*
 * Handles a script bridge action that shows or hides the page header. It applies the show flag of
 * a ToggleHeaderBarVo to the context and answers the named callback with status 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.ToggleHeaderBarVo;
import com.quavivik.js.BaseJSModelData;

public class ToggleHeaderBarProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackFunctionName, final JSCallback jsCallback) {
        // Null or other data types return without any callback, so the script side gets no
        // response.
        if (null == data || !(data instanceof ToggleHeaderBarVo)) {
            return;
        }

        ToggleHeaderBarVo toggleHeaderBarVo = (ToggleHeaderBarVo) data;
        boolean showHeader = toggleHeaderBarVo.isShow();

        // Only a context implementing WebHeaderCallback changes visibility, but status 0 is reported
        // either way.
        if (context instanceof WebHeaderCallback) {
            ((WebHeaderCallback) context).setHeaderVisible(showHeader);
        }

        JSBridge.callJSMethod(jsCallback, callbackFunctionName, JSResponseBuilder.create().withStatus(0).build());
    }
}
