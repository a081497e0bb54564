/*
 * Hands the group id from an add-confirm request to the registered GroupScreenNavigator, which
 * opens its add-group confirmation screen.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterGroupAddConfirmVo;
import com.quavivik.js.BaseJSModelData;

/**
 * The JS callback gets "success" only when the model is EnterGroupAddConfirmVo, even if no
 * GroupScreenNavigator is registered.
 */
public class EnterGroupJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context cxt, D jsModelData, String methodName, JSCallback callback) {
        if (jsModelData instanceof EnterGroupAddConfirmVo) {
            EnterGroupAddConfirmVo enterGroupAddConfirmVo = (EnterGroupAddConfirmVo) jsModelData;
            // Always true here, since instanceof is false for null.
            if (enterGroupAddConfirmVo != null) {
                GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (contentService != null) {
                    contentService.openAddGroupConfirm(cxt,Long.valueOf(enterGroupAddConfirmVo.getGroupId()));
                }
            }
            JSBridge.callJSMethod(callback, methodName, JSResponseBuilder.create().code(0).message("success").build());
        }
    }
}
