/*
 * Uploads a recorded audio file, named by an audio local id, to the URL in the request and sends
 * the published URL to the page. process replies success at once, and the upload result arrives
 * later through the request's success or fail callback. A null uri, or one without the audio
 * prefix, skips the upload but still gets the success reply.
 */
package app.proto;

import android.content.Context;

import com.quavivik.interfaces.http.hj.AbsRequestData;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FileUploadAudioData;
import com.quavivik.js.model.UploadResult;

/**
 * 上传路径转成正常Url 的API接口
 *
 */
public class UploadAudioHandler implements JSActionHandler
{
    private static final String TAG = "FileUpload";

    @Override
    public void process(Context context, BaseJSModelData data, String callbackId,
                        JSCallback jsCallback)
    {
        final FileUploadAudioData audioData = (FileUploadAudioData) data;
        String uri = audioData.getUri();
        if (uri != null && uri.startsWith("hjlocalresource://audioid")) {
            // Resolves the id back to the path that StopRecordHandler registered.
            String localPath = LocalResourceParser.get(uri);
            uploadAudio(audioData, localPath, audioData.getURL(), jsCallback);
        }

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }

    private void uploadAudio(final FileUploadAudioData audioData,
                             final String localPath, final String url,
                             final JSCallback jsCallback)
    {
        // Both outcomes go to helper methods, which run the LegacyApiCallback base handling before
        // notifying the page.
        UploadManager.upload(localPath, url, new LegacyApiCallback<UploadResult>()
        {

            @Override
            public boolean onRequestFail(UploadResult uploadResult, int i)
            {
                return handleFail(uploadResult, i);
            }

            @Override
            public void onRequestSuccess(UploadResult uploadResult, int i)
            {
                handleSuccess(uploadResult, i);

            }

            public void handleSuccess(UploadResult uploadResult, int i)
            {
                super.onRequestSuccess(uploadResult, i);
                // Success needs a non-null result with at least one data entry; only the first
                // entry's publish URL is sent, under "url".
                if (uploadResult != null && uploadResult.getData() != null
                        && uploadResult.getData().size() > 0) {
                    Logger.i("upload success" + uploadResult);
                    String response = JSResponseBuilder.create()
                            .put("url", uploadResult.getData().get(0).getPublishUrl())
                            .build();
                    JSBridge.callJSMethod(jsCallback, audioData.getSuccessCallback(),
                            response);
                }
                else {
                    // Status and message are joined with no separator, so status 500 and message
                    // err give 500err; a null result sends just the code i.
                    String message = uploadResult == null ? "" + i : uploadResult.getStatus() +
                            uploadResult.getMessage();
                    Logger.i("upload fail" + message);
                    String failResponse = JSResponseBuilder.create()
                            .code(-1)
                            .message(message)
                            .build();
                    JSBridge.callJSMethod(jsCallback, audioData.getFailCallback(),
                            failResponse);
                }
            }

            public boolean handleFail(UploadResult resultBase, int i)
            {
                super.onRequestFail(resultBase, i);
                String message = resultBase == null ? "" + i : resultBase.getStatus() + resultBase.getMessage();
                Logger.i("upload fail" + message);
                String failResponse = JSResponseBuilder.create().code(-1)
                        .message(message)
                        .build();
                JSBridge.callJSMethod(jsCallback, audioData.getFailCallback(), failResponse);
                // Always returns true after the fail callback has been notified.
                return true;
            }
        });

    }
}
