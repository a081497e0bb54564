/*
 * Handler whose process ignores its arguments and sends nothing back on the callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class EmptyProcessor implements JSActionHandler {
    @Override
    public void process(Context context, BaseJSModelData data, String callbackName, JSCallback callback) {
        //do nothing
    }
}
