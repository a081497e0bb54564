/*
 * Handles the "enter_faverites_page" JS route. For EnterFavoriteVo data it opens the same
 * focus/fans screen as EnterFansHandler through BoxNavigator, then reports code 0 "success" to JS;
 * other data returns silently.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterFavoriteVo;
import com.quavivik.js.BaseJSModelData;

/**
 * 收藏处理类
 */
public class EnterFavoritesHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, final String callbackFunction, final JSCallback callback) {
        if(!(data instanceof EnterFavoriteVo)){
            return;
        }
        EnterFavoriteVo vo = (EnterFavoriteVo)data;
        // 收藏
        BoxNavigator box = ServiceLocator2.getInstance().get(BoxNavigator.class);
        if(box != null){
            // Mode 1 selects favorites here, where EnterFansHandler passes 2 to the same method.
            box.openFocusFans(context,1,vo.getUserId());
        }

        JSResponseBuilder builder = JSResponseBuilder.builder().code(0).message("success");
        JSBridge.callJSMethod(callback, callbackFunction, builder.build());
    }
}
