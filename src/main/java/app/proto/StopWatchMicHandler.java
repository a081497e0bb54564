/*
 * Ends volume watching. Once the recorder stops, StartWatchMicHandler's loop stops rescheduling,
 * and the volume file is deleted after the success reply.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class StopWatchMicHandler implements JSActionHandler

{
    @Override public void process(Context context, BaseJSModelData data, String callbackName,
            JSCallback jsCallback)
    {

        AudioRecorder.getInstance().stopRecording();
        String response = JSResponseBuilder.create().code(0).message("success").build();
        JSBridge.callJSMethod(jsCallback, callbackName, response);
        FileUtils2.deleteFolder(StartWatchMicHandler.volumeFilePath);
    }


}
