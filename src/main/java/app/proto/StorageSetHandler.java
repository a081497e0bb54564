/*
 * Answers a page's storage write: the value is turned into JSON text with the shared Gson and kept
 * under its key, for StorageGetHandler to parse back.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.StorageSetData;

/**
 * 存储js的键值，值以json保存
 */
public class StorageSetHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        StorageSetData setData = (StorageSetData) data;
        // A null value is stored as the JSON text null, which the read side parses back to null.
        SharedStorage.INSTANCE.putString(setData.getKey(), JsonUtils2.getGson().toJson(setData.getValue()));
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
