/*
 * Starts recording to a new .amr file in the app's audio directory and replies success at once;
 * StopRecordHandler later gets the path back from stopRecording.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

import java.io.File;

public class StartRecordHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        // The file is named by the current time in milliseconds, so separate calls normally get
        // separate files.
        String now = String.valueOf(System.currentTimeMillis());
        String audioFilePath = StoragePaths.getAudioDir(context) + File.separator + now + ".amr";
        Logger.d("audioPath: " + audioFilePath);
        AudioRecorder.getInstance().startRecording(audioFilePath);

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
