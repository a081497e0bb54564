/*
 * Uploads a local file a web page names through the JS bridge: the file goes as one multipart form
 * part named file, posted to host plus path with the page's headers, and the result reaches the
 * page's callbacks the same way as NetworkRequestHandler's requests.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.NetworkUploadData;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * js上传文件：把本地文件以multipart post到host + path
 */
public class NetworkUploadHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        NetworkUploadData uploadData = (NetworkUploadData) data;
        File file = new File(uploadData.getFilePath());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request.Builder request = new Request.Builder()
                .url(NetworkRequestHandler.baseUrl(uploadData.getHost(), uploadData.getPath())).post(body);
        for (Map.Entry<String, String> header : uploadData.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        NetworkRequestHandler.enqueue(request.build(), uploadData.getSuccessCallback(), uploadData.getFailCallback(),
                uploadData.getCompleteCallback(), jsCallback);
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
