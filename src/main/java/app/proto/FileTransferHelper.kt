/*
 * Posts one local file as multipart field "image" with the shared async client, then reads the
 * answer as BaseResponseSingleData of ImageUploadResponse. Progress goes to onProgress as a whole
 * percent, and a non-empty url from the answer's data goes to onSuccess. A file that can't be
 * added, an error status, an unreadable body or a missing url each end in onFail.
 */
package app.proto

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import com.quavivik.ralnotor.content.util.uploader.ImageUploadResponse
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import cz.msebera.android.httpclient.Header
import java.io.File

/**
 * Uploads a local file (form field "image") with the shared async client: onProgress gets the
 * percent sent, onSuccess the remote url from the answer's data, onFail a message.
 */
object FileTransferHelper {

    fun upload(url: String, filePath: String, onSuccess: (String) -> Unit, onProgress: (Long) -> Unit, onFail: (String) -> Unit) {
        val params = RequestParams()
        try {
            // RequestParams.put throws FileNotFoundException when the path is not a readable file;
            // onFail gets its message and nothing is sent.
            params.put("image", File(filePath))
        } catch (e: Exception) {
            onFail(e.localizedMessage ?: "")
            return
        }
        HttpClientProvider.getAsyncClient().post(url, params, object : TextHttpResponseHandler() {
            override fun onProgress(bytesWritten: Long, totalSize: Long) {
                if (totalSize > 0) {
                    // For example, 300 of 1200 bytes gives 25; a total of 0 or less is skipped.
                    onProgress(bytesWritten * 100 / totalSize)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                // A body that isn't valid JSON becomes null rather than throwing in the callback.
                val response: BaseResponseSingleData<ImageUploadResponse>? = try {
                    Gson().fromJson(responseString, object : TypeToken<BaseResponseSingleData<ImageUploadResponse>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                val remoteUrl = response?.data?.url
                // A null answer, null data, or a null or empty url all end as "http data error".
                if (remoteUrl.isNullOrEmpty()) onFail("http data error") else onSuccess(remoteUrl)
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                onFail(throwable?.localizedMessage ?: "")
            }
        })
    }
}
