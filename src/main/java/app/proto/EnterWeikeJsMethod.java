/*
 * JS bridge action that opens a course detail page through GroupLauncher and reports success back
 * to the page.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterWeiKeVo;
import com.quavivik.js.BaseJSModelData;

public class EnterWeikeJsMethod implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackKey, JSCallback jsCallback) {
        if (data instanceof EnterWeiKeVo) {
            EnterWeiKeVo vo = (EnterWeiKeVo) data;
            GroupLauncher weikeApiProxy = ServiceLocator2.getInstance().get(GroupLauncher.class);
            if(weikeApiProxy!=null){
                long id = vo.getCourseId();
                // A value of -1 from getCourseId means unset, so getCousreId supplies the id
                // instead.
                if(id==-1){
                    id=vo.getCousreId();
                }
                weikeApiProxy.openGroupDetail(context,id);
            }
            // Replies with code 0 even when no launcher is registered; data of any other type gets
            // no reply at all.
            JSBridge.callJSMethod(jsCallback, callbackKey, JSResponseBuilder.create().withCode(0).withMessage("success").build());
        }
    }
}
