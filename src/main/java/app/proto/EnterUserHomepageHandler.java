/*
 * Handles the "enter_user_homepage" JS route. A logged-in user gets the user's homepage opened
 * through BoxNavigator; otherwise a login is started instead. In either case JS then receives code
 * 0 "success"; non-EnterUserHomepage data returns with no callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterUserHomepage;
import com.quavivik.js.BaseJSModelData;

/**
 * 用户主页处理类
 */
public class EnterUserHomepageHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, final String callbackFunction, final JSCallback callback) {
        if(!(data instanceof EnterUserHomepage)){
            return;
        }
        // 进入个人主页时，需要判断登录
        if(!UserManager.getInstance().hasLoginToken()){
            // Without a token only the login is started; this handler opens the homepage only when
            // a token already exists at call time.
            UserManager.getInstance().login(context,false,null);
        }else{
            openUserHomepage(context,(EnterUserHomepage)data);
        }
        // Success is sent in both branches, so JS cannot tell whether the page opened or a login
        // began.
        JSResponseBuilder builder = JSResponseBuilder.builder().code(0).message("success");
        JSBridge.callJSMethod(callback, callbackFunction, builder.build());
    }

    private void openUserHomepage(Context context,EnterUserHomepage vo){
        if(vo == null){
            return;
        }
        BoxNavigator box = ServiceLocator2.getInstance().get(BoxNavigator.class);
        if(box != null){
            box.openHomepage(context,vo.getUserId(),-1);
        }

    }
}
