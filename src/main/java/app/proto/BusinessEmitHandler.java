/*
 * JS action handler whose process does nothing, so no reply is ever sent on the callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class BusinessEmitHandler implements JSActionHandler {

    public BusinessEmitHandler() {
    }

    @Override
    public void process(Context context, BaseJSModelData data, String callbackName, final JSCallback callback) {
    }
}
