/*
 * Answers a page's storage remove: it drops the key from SharedStorage, the same store that
 * StorageSetHandler writes and StorageGetHandler reads, then reports success.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.StorageRemoveData;

public class StorageRemoveHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        // Code 0 is reported whether or not the key existed.
        SharedStorage.INSTANCE.remove(((StorageRemoveData) data).getKey());
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
