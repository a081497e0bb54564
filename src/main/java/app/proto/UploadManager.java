package app.proto;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quavivik.js.model.UploadResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file for a web page (JS upload of a chosen image or a recording): one multipart
 * POST of the file to the page's url; the server's JSON answer is read as an UploadResult and
 * handed to the callback on the main thread.
 */
public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upload(String localPath, String url, final LegacyApiCallback<UploadResult> callback) {
        File file = new File(localPath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onRequestFail(null, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                UploadResult result = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        result = new Gson().fromJson(response.body().string(), UploadResult.class);
                    } catch (RuntimeException e) {
                        Logger.e("UploadManager", "bad upload answer: " + e.getMessage());
                    }
                }
                response.close();
                final UploadResult uploadResult = result;
                MAIN.post(() -> {
                    if (uploadResult != null) {
                        callback.onRequestSuccess(uploadResult, code);
                    } else {
                        callback.onRequestFail(null, code);
                    }
                });
            }
        });
    }
}
