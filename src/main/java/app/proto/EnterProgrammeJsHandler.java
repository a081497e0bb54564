/*
 * Handles a JS bridge request to open a programme by passing its id to the located ChatService and
 * then replying to the page.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterProgrammeVo;
import com.quavivik.js.BaseJSModelData;

/**
 * des:进入课程
 */

public class EnterProgrammeJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D jsModelData, String jsType, JSCallback callback) {

        // Data of any other type is ignored, and no reply is sent for it.
        if (jsModelData instanceof EnterProgrammeVo) {
            EnterProgrammeVo enterProgrammeVo = (EnterProgrammeVo) jsModelData;
            ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);

            if (null != chatService ) {
                chatService.openProgramme(context, enterProgrammeVo.getProgrammeId());
            }

            // Replies code 0 "success" even when no ChatService was found and nothing was opened.
            JSBridge.callJSMethod(callback, jsType, JSResponseBuilder.create().code(0).message("success").build());

        }
    }
}
