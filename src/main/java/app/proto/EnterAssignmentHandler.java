/*
 * Opens a notice detail screen for the assignment id sent from the page, using the NoticeNavigator
 * found through ServiceLocator2. Data of any other model type is ignored and gets no reply. If the
 * navigator is missing, navigation is skipped but the handler still answers success.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterAssignmentVo;
import com.quavivik.js.BaseJSModelData;

public class EnterAssignmentHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackMethod, JSCallback jsCallback) {
        if (data instanceof EnterAssignmentVo) {
            EnterAssignmentVo enterAssignmentVo = (EnterAssignmentVo) data;
            NoticeNavigator routerService = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            if (routerService != null) {
                routerService.gotoNoticeDetail(context, enterAssignmentVo.getAssignmentId());
            }
            JSBridge.callJSMethod(jsCallback, callbackMethod, JSResponseBuilder.create().code(0).message("success").build());
        }
    }
}
