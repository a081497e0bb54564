/*
 * Responds to a finished social sign-in by making the platform avatar the user's pass avatar.
 * onSocialBindSuccess checks the avatar address and downloads it into a time-named cache file
 * inside a TaskScheduler task. It then posts back to the main looper to upload the file or report
 * failure. Upload results and failures arrive at the empty onUploadSuccess and onError hooks that
 * subclasses override; a cancelled bind reports nothing.
 */
package com.quavivik.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.account.R;
import com.quavivik.account.api.model.resp.UploadAvatarResponse;
import com.quavivik.account.html5.SocialBindCallback;
import com.quavivik.account.social.SocialLoginInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.proto.ApiRequest3;
import app.proto.TaskScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Takes the avatar of the third-party account the user signed in with and uploads it as the
 * user's avatar: the image is fetched to the cache folder, then sent through
 * {@link ImageAvatarAPI}. The token is the session the page was opened with; the upload uses the
 * current one.
 */
public class UploadAvatarBindCallback implements SocialBindCallback {

    private final Context mContext;
    private final String mUserId;

    public UploadAvatarBindCallback(Context context, String userId, String token) {
        mContext = context;
        mUserId = userId;
    }

    @Override
    public void onSocialBindSuccess(SocialLoginInfo socialLoginInfo) {
        final String avatar = socialLoginInfo == null ? null : socialLoginInfo.avatar;
        // A null info or a missing or empty avatar address ends here with the generic remote-error
        // text, before any thread or file is touched.
        if (TextUtils.isEmpty(avatar)) {
            onError(mContext.getString(R.string.account_str_remote_error));
            return;
        }
        // Created on the calling thread but bound to the main looper, so the posted result
        // handling runs on the main thread whichever thread ran the download.
        final Handler main = new Handler(Looper.getMainLooper());
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds makes the file name differ between attempts.
                final File file = new File(mContext.getCacheDir(), "social_avatar_" + System.currentTimeMillis() + ".jpg");
                final boolean saved = download(avatar, file);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            upload(file);
                        } else {
                            // A failed download can leave a partial file behind, because the
                            // output stream may already have been opened; it is removed before the
                            // error is reported.
                            file.delete();
                            onError(mContext.getString(R.string.account_str_remote_error));
                        }
                    }
                });
            }
        });
    }

    private void upload(final File file) {
        AccountSDKAPI.imageAvatarAPIInstance().uploadAvatar(mContext, mUserId, file.getPath(),
                new AccountSDKAPIRestVolleyCallback<UploadAvatarResponse>() {
                    @Override
                    public void doSuccess(UploadAvatarResponse response) {
                        onUploadSuccess(response.getData());
                    }

                    @Override
                    public boolean doFailed(int httpCode, UploadAvatarResponse response) {
                        onError(response.getMessage());
                        return false;
                    }

                    // The cached file is removed here rather than in doSuccess or doFailed,
                    // leaving one place that deletes it after the upload.
                    @Override
                    public void onFinished(ApiRequest3 request) {
                        file.delete();
                    }
                });
    }

    /**
     * Fetches url with a fresh OkHttpClient and streams the body into target. Returns false for a
     * non-2xx status, a missing body, an I/O error, or an address OkHttp rejects with
     * IllegalArgumentException.
     */
    private static boolean download(String url, File target) {
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closing explicitly on the success path lets a failed flush or close raise
            // IOException and return false instead of true. The finally block closes again,
            // swallowing any IOException, and covers every early return.
            out.close();
            in.close();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (response != null) {
                closeQuietly(response.body());
            }
        }
    }

    /**
     * Closes without letting an IOException escape; null is skipped so the finally block can pass
     * streams that were never opened.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onSocialBindCancel() {
    }

    @Override
    public void onSocialBindFail(String result) {
        onError(result);
    }

    /**
     * Receives the data of the upload response; empty here, so subclasses override it and onError
     * to react.
     */
    public void onUploadSuccess(String newAvatarUrl) {
    }

    public void onError(String message) {
    }
}
