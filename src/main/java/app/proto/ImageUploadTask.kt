/*
 * Uploads one local image file as a multipart form part named "image" and reports the resulting
 * remote URL or an error message through the task's callbacks. run() checks the cancel flag once,
 * then performs the upload synchronously with execute(), so the thread running the task blocks
 * until the reply arrives or fails. The reply body is parsed with Gson into a single-data
 * envelope, and only a non-empty url inside it counts as success.
 */
package app.proto

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavivik.ralnotor.content.util.uploader.ImageUploadResponse
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 上传封装类
 */
class ImageUploadTask(val request: UploadRequest) : Runnable {
    /**
     * 成功回调
     */
    var successCallback : ((UploadRequest, String) -> Unit)? = null

    /**
     * 失败回调
     */
    var errorCallback : ((UploadRequest, String) -> Unit)? = null

    /**
     * 是否支持重试
     */
    var retryEnabled = false



    /**
     * Volatile so that a cancel() from another thread is seen by run(); the flag is read only
     * before the upload starts, so cancelling mid-transfer lets the current request finish and
     * call back.
     */
    @Volatile
    private var cancelled = false

    override fun run() {
        if (cancelled) {
            return
        }

        // The progress lambda passed here is empty, so progress values reach no caller.
        uploadFile(request.url, request.filePath, { fileRemoteUrl ->
            successCallback?.let {
                it(request, fileRemoteUrl)
            }
        }, {
        }, { error ->
            errorCallback?.let {
                it(request, error)
            }
        })
    }

    fun cancel() {
        cancelled = true
    }

    private fun uploadFile(url: String, filePath: String, onSuccess:  (imgUrl : String) -> Unit, onProgress: (percent : Long) -> Unit, onError : (error : String) -> Unit) {
        val progressListener = ProgressRequestBody.UploadProgressListener { desc ->
            onProgress.invoke((desc * 100L).toLong())
        }
        val client = ApiFactory.createClient()
        val file = File(filePath)
        // 创建请求body
        val imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val body =  MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", StringBuilder(file.name).toString(), imageBody).build()
        val requestBody = ProgressRequestBody(body, progressListener)

        var mRequest: Request? = null
        try {
            // A malformed url makes the OkHttp builder throw, which is reported through onError
            // with the exception message or an empty string.
            mRequest = Request.Builder().url(url).post(requestBody).build()
        } catch (ex: Exception) {
            onError.invoke(ex.localizedMessage ?: "")
            return
        }

        if (mRequest == null) {
            onError.invoke("request null")
            return
        }

        try {
            val response = client.newCall(mRequest).execute()
            if (response != null && response.isSuccessful) {
                val gson = Gson()
                val jsonData = response.body()?.string() ?: ""
                val imageUrlResponse: BaseResponseSingleData<ImageUploadResponse>? = gson.fromJson(jsonData, object : TypeToken<BaseResponseSingleData<ImageUploadResponse>>() {
                }.type)
                if (imageUrlResponse != null && imageUrlResponse.data != null) {
                    val imageRemoteUrl = imageUrlResponse.data?.url ?: ""
                    if (TextUtils.isEmpty(imageRemoteUrl)) {
                        onError.invoke("imageRemoteUrl empty")
                    } else {
                        Log.d("UploadTask", "uploadAudioFile localFilePath: $filePath, url: $imageRemoteUrl")
                        onSuccess.invoke(imageRemoteUrl)
                    }
                } else {
                    onError.invoke("http data error")
                }
            } else {
                // Failed responses are closed here; on success the body is consumed by string(),
                // which closes it.
                response?.close()
                onError.invoke("http data error")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError.invoke(e?.localizedMessage ?: "")
        }
    }

}
