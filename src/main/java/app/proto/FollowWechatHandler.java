/*
 * Opens the follow-WeChat web page through the registered ActivityLauncher and replies "success"
 * to JS at once. If the launcher later reports a positive result, the "follow_wechat_success"
 * event is fired to JS.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.js.BaseJSModelData;

public class FollowWechatHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, final JSCallback jsCallback) {
        ActivityLauncher activityLauncher = ServiceLocator2.getInstance().get(ActivityLauncher.class);
        // With no ActivityLauncher registered, nothing opens and JS gets no reply.
        if (null != activityLauncher) {
            activityLauncher.setListener(new WechatListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        JSBridge.callJSFireEvent(jsCallback, "follow_wechat_success", "");
                    }
                }
            });
            // context is cast to Activity, so callers must pass an Activity context or this line
            // throws ClassCastException.
            activityLauncher.open((Activity) context, JSWebViewActivity.class, "", WechatConstants.links.getFollowUrl(), WechatConstants.links.getFollowTitle());
            JSResponseBuilder builder = JSResponseBuilder.create();
            String response = builder.withCode(0).withMessage("success").build();
            JSBridge.callJSMethod(jsCallback, action, response);
        }
    }
}
