/*
 * Starts a new BI session from the bridge. A session already held is reported first, then replaced
 * by the incoming one, and a page start is tracked under the new id.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.BISession;

/**
 * @desc BI session处理
 */
public class BiSessionHandler implements JSActionHandler {

    public BiSessionHandler() {
    }

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackName, JSCallback callback) {
        // Data of any other type throws ClassCastException here, and it is not caught.
        BISession session = (BISession) data;
        if (ActivityCallbackManager.getInstance().getSession() != null) {
            ActivityCallbackManager.getInstance().reportSession(context);
        }
        ActivityCallbackManager.getInstance().setSession(session);
        BiTracker.getInstance().trackPageStart(session.getSessionId());
    }
}
