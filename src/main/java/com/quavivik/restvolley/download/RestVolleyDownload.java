package com.quavivik.restvolley.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.proto.DownloadInfo2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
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
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private Object tag;
    private boolean append;
    private Proxy proxy;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    private volatile Call call;

    public RestVolleyDownload(Context context) {
    }

    /**
     * Fetches url into path; the listener hears about it on the main thread.
     */
    public static void download(Context context, String url, String path, OnDownloadListener listener) {
        new RestVolleyDownload(context).setUrl(url).download(path, listener);
    }

    /**
     * Fetches url into path on the calling thread. The file is kept only for a 2xx answer; a
     * failed request gives status -1.
     */
    public static DownloadResponse downloadSync(Context context, String url, String path) {
        return new RestVolleyDownload(context).setUrl(url).downloadSync(path);
    }

    /**
     * Fetches the url (with the params, headers and timeouts set here) into path on the calling
     * thread; the file is kept only for a 2xx answer, a failed request gives status -1.
     */
    public DownloadResponse downloadSync(String path) {
        RestVolleyDownload download = this;
        File destFile = new File(path);
        try (Response response = download.client().newCall(download.request()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                writeBody(response.body(), destFile);
            }
            return new DownloadResponse(response.code(), destFile);
        } catch (IOException e) {
            destFile.delete();
            return new DownloadResponse(-1, destFile);
        }
    }

    public RestVolleyDownload setProxy(String host, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        return this;
    }

    public RestVolleyDownload setConnectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public RestVolleyDownload setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public RestVolleyDownload setWriteTimeout(int millis) {
        writeTimeout = millis;
        return this;
    }

    public RestVolleyDownload setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Whether the caller writes the answer after the bytes already in the file (a ranged resume).
     */
    public RestVolleyDownload setAppend(boolean append) {
        this.append = append;
        return this;
    }

    public boolean isAppend() {
        return append;
    }

    /**
     * Sends the request off the main thread and hands the raw answer to the callback, which
     * reads the body itself (into path); path is not written here.
     */
    public void download(String path, Callback callback) {
        call = client().newCall(request());
        call.enqueue(callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private OkHttpClient client() {
        OkHttpClient.Builder builder = CLIENT.newBuilder().proxy(proxy);
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private Request request() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private static long writeBody(ResponseBody body, File destFile) throws IOException {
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
        return received;
    }

    public RestVolleyDownload addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
        return this;
    }

    /** A query parameter added to the url. */
    public RestVolleyDownload addParam(String name, String value) {
        params.put(name, value);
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
        listener.onDownloadStart(downloadUrl);
        call = client().newCall(request());
        call.enqueue(new Callback() {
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
                    long received = writeBody(body, destFile);
                    final DownloadInfo2 info = new DownloadInfo2(downloadUrl, status, received, total);
                    MAIN.post(() -> listener.onDownloadSuccess(downloadUrl, destFile, status, info));
                } catch (final IOException e) {
                    destFile.delete();
                    MAIN.post(() -> listener.onDownloadFailure(downloadUrl, e, status, new DownloadInfo2(downloadUrl, status, 0, -1)));
                }
            }
        });
    }

    public static class DownloadResponse {
        public final int statusCode;
        public final File file;

        public DownloadResponse(int statusCode, File file) {
            this.statusCode = statusCode;
            this.file = file;
        }
    }

    public interface OnDownloadListener {
        void onDownloadStart(String url);

        void onDownloadProgress(String url, long progress, long total, File destFile, int statusCode, DownloadInfo2 downloadInfo);

        void onDownloadFailure(String url, Exception ex, int statusCode, DownloadInfo2 downloadInfo);

        void onDownloadSuccess(String url, File file, int statusCode, DownloadInfo2 downloadInfo);
    }
}
