/*
 * Starts file downloads in two ways. The deprecated downloadFile methods use the shared async
 * client from HttpClientProvider and a FileAsyncHttpResponseHandler that writes the response to
 * savePath, relaying start, success and failure to an optional DownloadCallback. download
 * delegates instead to a new RestVolleyDownload, whose listener receives the outcome.
 */
package app.proto;

import android.content.Context;

import com.quavivik.restvolley.download.RestVolleyDownload;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

@Deprecated
public class FileDownloader2 {

    @Deprecated
    public static void downloadFile(String fileUrl, String savePath, final DownloadCallback callback) {
        // The handler writes into new File(savePath), and that File is handed to the callback on
        // both success and failure together with the HTTP status code.
        HttpClientProvider.getAsyncClient().get(fileUrl, null, new FileAsyncHttpResponseHandler(new File(savePath)) {
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (callback != null) {
                    callback.onFailure(statusCode, file);
                }
            }

            // super.onStart runs first so the library's own start handling is kept before the
            // caller is told.
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (callback != null) {
                    callback.onSuccess(statusCode, file);
                }
            }
        });
    }

    @Deprecated
    public static void downloadFile(String fileUrl, String savePath) {
        // Passing a null callback is allowed because every event checks for null before relaying.
        downloadFile(fileUrl, savePath, null);
    }

    /**
     * A fresh RestVolleyDownload is built on each call, so no download state is shared between
     * calls.
     */
    public static void download(Context context, String fileUrl, String path, RestVolleyDownload.OnDownloadListener listener) {
        new RestVolleyDownload(context).setUrl(fileUrl).download(path, listener);
    }

    public interface DownloadCallback {

        void onFailure(int statusCode, File file);

        void onStart();

        void onSuccess(int statusCode, File file);
    }

}
