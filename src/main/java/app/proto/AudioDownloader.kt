package app.proto

import com.loopj.android.http.FileAsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import java.io.File

/**
 * Downloads an audio url into a cache file with the shared async client: onSuccess gets the file,
 * onProgress the percent written, onFail the status code.
 */
class AudioDownloader {

    companion object {
        fun download(url: String, path: String, onSuccess: (File) -> Unit, onProgress: (Int) -> Unit, onFail: (Int) -> Unit) {
            HttpClientProvider.getAsyncClient().get(url, null, object : FileAsyncHttpResponseHandler(File(path)) {
                override fun onProgress(bytesWritten: Long, totalSize: Long) {
                    if (totalSize > 0) {
                        onProgress((bytesWritten * 100 / totalSize).toInt())
                    }
                }

                override fun onSuccess(statusCode: Int, headers: Array<Header>?, file: File) {
                    onSuccess(file)
                }

                override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, file: File?) {
                    // A failed answer's body may have been written into the cache file; it is no audio.
                    File(path).delete()
                    onFail(statusCode)
                }
            })
        }
    }
}
