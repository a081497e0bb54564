/*
 * Uploads a picked image, named by an image local id, to the URL in the request. The file is
 * compressed in a background task and the result is then uploaded, with the published URL or a
 * failure sent to the request's callbacks. process replies success at once, so the page learns the
 * outcome only from those later callbacks. A null uri, or one without the image prefix, skips the
 * upload.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.interfaces.http.hj.AbsRequestData;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FileUploadImageData;
import com.quavivik.js.model.UploadResult;

public class UploadImageHandler implements JSActionHandler
{
    @Override public void process(Context context, BaseJSModelData data, String callbackId,
            JSCallback jsCallback)
    {
        final FileUploadImageData imageData = (FileUploadImageData) data;
        String uri = imageData.getUri();
        if (uri != null && uri.startsWith("hjlocalresource://imageid")) {
            // Resolves the id back to the path that ChooseImageHandler registered.
            String localPath = LocalResourceParser.get(uri);
            uploadImage(imageData, localPath, imageData.getURL(), jsCallback);
        }

        JSBridge.callJSMethod(jsCallback, callbackId,
                JSResponseBuilder.create().code(0)
                        .message("success")
                        .build());
    }

    private void uploadImage(final FileUploadImageData imageData, final String localPath, final String url, final JSCallback jsCallback)
    {
        // The task is built with localPath, and onDoInBackground's result is handed to
        // onPostExecuteForeground, which starts the upload, so compression and upload run one
        // after the other.
        TaskScheduler.submitTask(new BackgroundTask<Object, Object>(localPath)
        {
            @Override protected Object onDoInBackground(Object o)
            {
                return compress((String) o);
            }

            @Override protected void onPostExecuteForeground(Object compressedPath)
            {
                upload((String) compressedPath);
            }

            protected String compress(String srcPath)
            {
                return ImageCompressor.compressToDefaultSize(localPath);
            }

            protected void upload(String compressedPath)
            {
                // An empty or null compressed path falls back to the original file, so the upload
                // still happens.
                UploadManager.upload(TextUtils.isEmpty(compressedPath) ? localPath : compressedPath, url, new LegacyApiCallback<UploadResult>()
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
                        // Success needs a non-null result with at least one data entry; only the
                        // first entry's publish URL is sent, under "url".
                        if (uploadResult != null && uploadResult.getData() != null && uploadResult.getData().size() > 0) {
                            Logger.i("upload success" + uploadResult);
                            String response = JSResponseBuilder.create().put("url", uploadResult.getData().get(0).getPublishUrl()).build();
                            JSBridge.callJSMethod(jsCallback, imageData.getSuccessCallback(), response);
                        } else {
                            // Status and message are joined with no separator; a null result sends
                            // just the code i as text.
                            String message = uploadResult == null ? "" + i : uploadResult.getStatus() + uploadResult.getMessage();
                            Logger.i("upload fail" + message);
                            String failResponse = JSResponseBuilder.create().code(-1).message(message).build();
                            JSBridge.callJSMethod(jsCallback, imageData.getFailCallback(), failResponse);
                        }
                    }

                    public boolean handleFail(UploadResult resultBase, int i)
                    {
                        super.onRequestFail(resultBase, i);
                        String message = resultBase == null ? "" + i : resultBase.getStatus() + resultBase.getMessage();
                        Logger.i("upload fail" + message);
                        String failResponse = JSResponseBuilder.create().code(-1).message(message).build();
                        JSBridge.callJSMethod(jsCallback, imageData.getFailCallback(), failResponse);

                        // Always returns true once the fail callback has been notified.
                        return true;
                    }
                });
            }
        });
    }
}
