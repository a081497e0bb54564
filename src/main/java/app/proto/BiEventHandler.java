/*
 * JS action handler that turns a bridge BIEvent into one detailed tracking call. It falls back to
 * type id 1100 when none is given and passes the event data as a JSON string.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.BIEvent;

public class BiEventHandler implements JSActionHandler {

    public static final String DEFAULT_TYPE_ID = "1100";

    @Override
    public void process(Context context, BaseJSModelData data, String funName, JSCallback callback) {
        // Any failure, including a ClassCastException when data is not a BIEvent, is printed and
        // swallowed, so process never throws to the bridge.
        try {
            BIEvent biEvent = (BIEvent) data;

            String sessionId = null;
            String typeID = TextUtils.isEmpty(biEvent.getTypeID()) ? DEFAULT_TYPE_ID : biEvent.getTypeID();

            String jsonStr = null;
            if (biEvent.getData() != null) {
                jsonStr = JsonUtils2.toJsonSafe(biEvent.getData());
            }
            Logger.d("xxxx: Event_Json: " + jsonStr);
            // The page name is the runtime class name of the Context passed in.
            String pageName = context.getClass().getName();

            //上传埋点事件
            BiTracker.getInstance().trackDetailedEvent(pageName, typeID, biEvent.getEventID(), sessionId, null, jsonStr, biEvent.getExtData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
