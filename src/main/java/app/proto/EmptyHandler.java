/*
 * Accepts any request and ignores it, sending no reply to the callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class EmptyHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
    }
}
