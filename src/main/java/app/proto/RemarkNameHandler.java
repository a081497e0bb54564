/*
 * Looks up the remark name for the user id sent by JS and replies code 0 with it under
 * "remarkName".
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.GetRemarkNameVo;
import com.quavivik.js.BaseJSModelData;

public class RemarkNameHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback callback) {
        // Other data types get no reply.
        if (data instanceof GetRemarkNameVo) {
            GetRemarkNameVo vo = (GetRemarkNameVo) data;
            if (null != vo) {
                String remarkName = ProxyFactory.getInstance().getUserService().getRemarkName(vo.getUserId());

                JSBridge.callJSMethod(callback, action, JSResponseBuilder.create().withCode(0).put("remarkName", remarkName).build());
            }
        }
    }
}
