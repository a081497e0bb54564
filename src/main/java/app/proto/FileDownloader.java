package app.proto;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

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
        HttpClientProvider.getAsyncClient().get(url, null, new FileAsyncHttpResponseHandler(new File(path)) {
            @Override
            public void onStart() {
                super.onStart();
                listener.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.onFailure(statusCode, file);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                listener.onSuccess(statusCode, file);
            }
        });
    }
}
