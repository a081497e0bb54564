/*
 * Handler that accepts any request and does nothing, replying on no callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class NoOpProcessor implements JSActionHandler {
    @Override
    public void process(Context context, BaseJSModelData obj, String callbackName, JSCallback jsCallback) {
    }
}
