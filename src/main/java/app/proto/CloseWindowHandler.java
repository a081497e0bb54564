/*
 * Finishes the hosting Activity when the bridge asks to close the window. A Context that is not an
 * Activity is ignored, and no callback is sent in either case.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.js.BaseJSModelData;

/**
 * @desc 关闭窗口的处理
 */
public class CloseWindowHandler implements JSActionHandler {
    public CloseWindowHandler() {
    }


    @Override
    public void process(Context context, BaseJSModelData data, String callbackName, JSCallback jsCallback) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
