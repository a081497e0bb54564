/*
 * Answers a JS bridge request to open a one-to-one chat. A logged-out user is sent to login
 * instead, and a logged-in one gets the user chat opened through GroupScreenNavigator.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterChatVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.js.BaseJSModelData;

public class EnterChatJsHandler implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D jsModelData, String method, final JSCallback callback) {
        if (jsModelData instanceof EnterChatVo) {
            if (!UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().login(context, false, null);
            } else {
                openChat(context, (EnterChatVo) jsModelData);
            }
            // Success is reported in both branches, even when login was started instead of a chat;
            // models of other types get no reply.
            JSBridge.callJSMethod(callback, method, JSResponseBuilder.create().code(0).message("success").build());
        }
    }

    private void openChat(Context context, EnterChatVo enterChatVo) {
        GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        // With no navigator registered, nothing opens and no error is reported.
        if (contentService != null) {
            contentService.openUserChat(context,enterChatVo.getUserId(), MessageVo.DOMAIN.User.getValue(), MessageVo.CATEGORY.Chat.getValue());
        }
    }
}
