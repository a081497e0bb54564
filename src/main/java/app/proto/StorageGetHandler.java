/*
 * Answers a page's storage read: it looks up the key in SharedStorage, parses the stored JSON back
 * into a plain value and sends it to the callback with code 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.StorageGetData;

public class StorageGetHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        String json = SharedStorage.INSTANCE.getString(((StorageGetData) data).getKey(), null);
        // A missing key answers with value null and still code 0. Gson reads into Object with its
        // default types, so a stored 3 comes back as 3.0.
        Object value = json == null ? null : JsonUtils2.getGson().fromJson(json, Object.class);
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").put("value", value).build());
    }
}
