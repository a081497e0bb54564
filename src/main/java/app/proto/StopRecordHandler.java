/*
 * Stops the current recording and, after first acknowledging the request, reports the recorded
 * file to the page as a local id. The success, fail and cancel callback names are stored in
 * DebugManager's shared parameter map under class-name keys, and the reply reads them back from
 * there.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FileStopRecordData;

public class StopRecordHandler implements JSActionHandler
{
    @Override public void process(Context context, BaseJSModelData data, String callbackName,
            JSCallback jsCallback)
    {
        FileStopRecordData recordData = (FileStopRecordData) data;

        // Each key is the simple class name plus a suffix, such as
        // "StopRecordHandler_success_callback"; every stop request overwrites them.
        DebugManager.getInstance().getParamMap().put(StopRecordHandler.class.getSimpleName() + "_success_callback", recordData.getSuccessCallback());
        DebugManager.getInstance().getParamMap().put(StopRecordHandler.class.getSimpleName() + "_fail_callback", recordData.getFailCallback());
        DebugManager.getInstance().getParamMap().put(StopRecordHandler.class.getSimpleName() + "_cancel_callback", recordData.getCancelCallback());
        String audioPath = AudioRecorder.getInstance().stopRecording();
        JSBridge.callJSMethod(jsCallback, callbackName, JSResponseBuilder.create().code(0).message("success").build());
        if (!TextUtils.isEmpty(audioPath)) {
            // UploadAudioHandler checks for this audio prefix before uploading.
            String localId = "hjlocalresource://audioid" + CryptoHelper.md5(audioPath);
            LocalResourceParser.put(localId, audioPath);
            String response = JSResponseBuilder.create().put("localIds", localId).build();
            JSBridge.callJSMethod(jsCallback, (String) DebugManager.getInstance().getParamMap().get(StopRecordHandler.class.getSimpleName() + "_success_callback"), response);
        }
        else {
            // An empty path sends plain text, not a built JSON response, to the fail callback.
            JSBridge.callJSMethod(jsCallback, (String) DebugManager.getInstance().getParamMap().get(StopRecordHandler.class.getSimpleName() + "_fail_callback"), "audio path is empty");
        }
    }
}
