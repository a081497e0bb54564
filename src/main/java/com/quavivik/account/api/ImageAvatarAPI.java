/*
 * Posts an avatar file and the user id as a multipart form to the avatar host taken from app
 * config, and reports the outcome to a RequestCallback2. The call runs asynchronously on one
 * shared OkHttpClient. onStart runs on the calling thread before the call is queued. onFail or
 * onSuccess, then onFinished, are posted to the main looper. A transport error or a null parse
 * result gives an UploadAvatarResponse with code -1.
 */
package com.quavivik.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavivik.account.api.model.resp.UploadAvatarResponse;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.ConfigConstants;
import app.proto.JsonUtils2;
import app.proto.RequestCallback2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a user's avatar image as a multipart form with the account SDK's headers; the answer's
 * data is the new avatar url. It replaces the avatar call of {@link AccountAPI}.
 */
public class ImageAvatarAPI {

    /**
     * One client for all uploads, so calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void uploadAvatar(Context context, String userId, String path,
            final RequestCallback2<UploadAvatarResponse> callback) {
        // OkHttp calls back on its own threads, and this handler moves every callback onto the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // Uses the configured avatar host when set, else the default address from ConfigConstants,
        // with the upload path appended.
        Request request = new Request.Builder().url(AppConfig2.getInstance().getConfigOrDefault(ConfigConstants.userAvatarKey, ConfigConstants.userAvatarUrl) + "/v1.1/user/avatar")
                .header("User-Agent", AppConfig5.getInstance().getUserAgent())
                .header("Access-Token", AppConfig5.getInstance().getAccessToken())
                .post(body).build();
        // Runs synchronously before enqueue, so onStart always comes before any result callback.
        callback.onStart(null);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        UploadAvatarResponse failed = new UploadAvatarResponse();
                        failed.setCode(-1);
                        // The exception is set before onFail, so the callback can read it while
                        // handling the failure.
                        callback.setException(e);
                        callback.onFail(-1, failed, Collections.<String, String>emptyMap(), false,
                                System.currentTimeMillis(), e.toString());
                        callback.onFinished(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // Reads the whole body on the OkHttp thread; string() can be read only once.
                String text = response.body() == null ? null : response.body().string();
                UploadAvatarResponse parsed = text == null ? null : JsonUtils2.fromJson(text, UploadAvatarResponse.class);
                // A missing body or a null parse result still gives the callback a response
                // object, with code -1.
                if (parsed == null) {
                    parsed = new UploadAvatarResponse();
                    parsed.setCode(-1);
                }
                final UploadAvatarResponse result = parsed;
                // Success depends only on the HTTP status (200 to 299), not on the code inside the
                // parsed body.
                final boolean ok = response.isSuccessful();
                // The response headers are not passed on; the callback always gets an empty map.
                final Map<String, String> headers = Collections.emptyMap();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(code, result, headers, false, System.currentTimeMillis(), null);
                        } else {
                            callback.onFail(code, result, headers, false, System.currentTimeMillis(), null);
                        }
                        // Runs after either branch, so onFinished follows every success or failure
                        // callback.
                        callback.onFinished(null);
                    }
                });
            }
        });
    }
}
