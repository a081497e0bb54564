/*
 * Pauses the shared AudioPlayer and replies success; StartPlayHandler resumes instead of
 * restarting when the same path is requested again.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class PausePlayHandler implements JSActionHandler
{
    @Override public void process(Context context, BaseJSModelData data, String callbackName,
            JSCallback jsCallback)
    {
        AudioPlayer.getInstance(context).pause();
        JSBridge.callJSMethod(jsCallback, callbackName, JSResponseBuilder.create().code(0).message("success").build());
    }
}
