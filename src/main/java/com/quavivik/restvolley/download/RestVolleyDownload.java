package com.quavivik.restvolley.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import app.proto.DownloadInfo2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The vendor's download client: fetches one url into a file, with the request headers and user
 * agent set on it, off the main thread; the listener hears about it on the main thread. The file
 * is written only for a 2xx answer.
 */
public class RestVolleyDownload {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;

    public RestVolleyDownload(Context context) {
    }

    public RestVolleyDownload addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public RestVolleyDownload setUserAgent(String userAgent) {
        return addHeader("User-Agent", userAgent);
    }

    public RestVolleyDownload setUrl(String url) {
        this.url = url;
        return this;
    }

    public void download(String path, final OnDownloadListener listener) {
        final String downloadUrl = url;
        final File destFile = new File(path);
        Request.Builder builder = new Request.Builder().url(downloadUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        listener.onDownloadStart(downloadUrl);
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> listener.onDownloadFailure(downloadUrl, e, 0, new DownloadInfo2(downloadUrl, 0, 0, -1)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + status);
                    }
                    long total = body.contentLength();
                    long received = 0;
                    File dir = destFile.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destFile)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            received += n;
                        }
                    }
                    final DownloadInfo2 info = new DownloadInfo2(downloadUrl, status, received, total);
                    MAIN.post(() -> listener.onDownloadSuccess(downloadUrl, destFile, status, info));
                } catch (final IOException e) {
                    destFile.delete();
                    MAIN.post(() -> listener.onDownloadFailure(downloadUrl, e, status, new DownloadInfo2(downloadUrl, status, 0, -1)));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadStart(String url);

        void onDownloadProgress(String url, long progress, long total, File destFile, int statusCode, DownloadInfo2 downloadInfo);

        void onDownloadFailure(String url, Exception ex, int statusCode, DownloadInfo2 downloadInfo);

        void onDownloadSuccess(String url, File file, int statusCode, DownloadInfo2 downloadInfo);
    }
}
