package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

import java.io.File;

public class StartRecordHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        String now = String.valueOf(System.currentTimeMillis());
        String audioFilePath = StorageUtils.getAudioDir(context) + File.separator + now + ".amr";
        Logger.d("audioPath: " + audioFilePath);
        AudioRecorder.getInstance(context).startRecording(audioFilePath);

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
