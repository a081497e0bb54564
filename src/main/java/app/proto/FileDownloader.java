/*
 * Downloads a url with HttpClientProvider's shared async client in two ways: the static download
 * writes to a given path and forwards start, failure and success to a DownloadListener, while an
 * instance writes into the app's apk file on external storage and reports through its Handler as
 * what-coded messages. Both go through DownloadHandler, which turns any status of 300 or more into
 * a failure before the library touches the body.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpResponseException;

/**
 * Downloads a url into a file with the shared async client and tells the listener how it went.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onStart();

        void onFailure(int statusCode, File file);

        void onSuccess(int statusCode, File file);
    }

    public static void download(String url, String path, final DownloadListener listener) {
        HttpClientProvider.getAsyncClient().get(url, null, new DownloadHandler(new File(path)) {
            @Override
            public void onStart() {
                // The parent's onStart still runs before the listener is told.
                super.onStart();
                listener.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // For a status of 300 or more DownloadHandler has already deleted this file, so
                // the listener gets a path with no content.
                listener.onFailure(statusCode, file);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                listener.onSuccess(statusCode, file);
            }
        });
    }

    private Context context;
    private Handler handler;
    private String url;

    /**
     * Downloads url into the app's apk file on external storage (where VersionService's install
     * intent looks) and reports to handler: 1 with the percent in arg1, 2 when done, -1 with
     * "error" in the data.
     */
    public FileDownloader(Context context, Handler handler, String url) {
        this.context = context;
        this.handler = handler;
        this.url = url;
    }

    public void startDownload() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), AppInfo.getApkFileName(context));
        HttpClientProvider.getAsyncClient().get(url, null, new DownloadHandler(apkFile) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // A total of 0 or less (no length sent) is skipped, which also avoids dividing by
                // zero. Multiplying before dividing keeps the percent whole, e.g. 512000 of
                // 2048000 bytes sends what 1 with arg1 25.
                if (totalSize > 0) {
                    handler.sendMessage(handler.obtainMessage(1, (int) (bytesWritten * 100 / totalSize), 0));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Message msg = handler.obtainMessage(-1);
                // The text is the status code, then the throwable's string form, which for an
                // error status holds the HttpResponseException built in DownloadHandler.
                msg.getData().putString("error", statusCode + " " + throwable);
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /** A non-success answer is a failure: its body (the server's error) is neither written nor reported as progress. */
    private abstract static class DownloadHandler extends FileAsyncHttpResponseHandler {
        DownloadHandler(File file) {
            super(file);
        }

        @Override
        public void sendResponseMessage(HttpResponse response) throws IOException {
            StatusLine status = response.getStatusLine();
            // Checked before the parent reads the response, since the parent would otherwise fetch
            // the body into the file first. Statuses from 300 to 399 fail here as well. The
            // failure carries the status and reason phrase in an HttpResponseException, with no
            // headers-only special case.
            if (status.getStatusCode() >= 300) {
                deleteTargetFile();
                sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null,
                        new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
            } else {
                // Statuses below 300 go on to the library, which writes the body to the file,
                // sends progress and then reports success.
                super.sendResponseMessage(response);
            }
        }
    }
}
