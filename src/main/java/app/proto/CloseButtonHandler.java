/*
 * Turns a bridge call into a UI notification. JsModuleList registers it twice: once with visible
 * false under hideCloseBtn and once with visible true under showCloseBtn. The flag becomes make
 * type 1 or 0 on a type 12 notification sent through ZoneUiNotifier, and the caller always gets a
 * code 0 success reply.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.js.BaseJSModelData;

public class CloseButtonHandler implements JSActionHandler {

    private boolean visible = false;
    public CloseButtonHandler(boolean visible) {
        super();
        this.visible = visible;
    }

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackMethod, JSCallback jsCallback) {
        ZoneNotifyVO notifyVO = new ZoneNotifyVO();
        notifyVO.setMakeType(visible ? 1 : 0);
        notifyVO.setType(12);
        ZoneUiNotifier.getInstance().sendType12(notifyVO);
        JSBridge.callJSMethod(jsCallback, callbackMethod, JSResponseBuilder.create().code(0).message("success").build());
    }
}
