/*
 * Handles the "enter_fans_page" JS route. For EnterFansVo data it asks the registered BoxNavigator
 * to open the fans screen for that user, then returns code 0 "success" to the JS callback; any
 * other data type returns with no callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterFansVo;
import com.quavivik.js.BaseJSModelData;

/**
 * 粉丝处理类
 */
public class EnterFansHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, final String callbackFunction, final JSCallback callback) {
        if(!(data instanceof EnterFansVo)){
            return;
        }
        EnterFansVo vo = (EnterFansVo)data;
        // 粉丝
        BoxNavigator box = ServiceLocator2.getInstance().get(BoxNavigator.class);
        // With no BoxNavigator registered nothing opens, but JS is still told success.
        if(box != null){
            box.openFocusFans(context,2,vo.getUserId());
        }
        JSResponseBuilder builder = JSResponseBuilder.builder().code(0).message("success");
        JSBridge.callJSMethod(callback, callbackFunction, builder.build());
    }
}
