/*
 * Forwards an emitted event, with its callback id and callback, to the BusinessRegistry singleton;
 * any reply comes from there, not from this handler.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.EventEmitResult;

public class EventEmitHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId,
            JSCallback jsCallback)
    {
        BusinessRegistry.getInstance().emit((EventEmitResult) data, callbackId, jsCallback);
    }
}
