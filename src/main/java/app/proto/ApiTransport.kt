/*
 * Sends the legacy client's ApiRequest2 through one shared OkHttpClient and reports to
 * RequestCallback on the main thread. Each call runs on a derived client carrying the config's
 * timeout; toOkHttp turns the request into an OkHttp Request, and cancel finds calls by tag in the
 * shared dispatcher. A callback sees start, then success or fail, then finish.
 */
package app.proto

import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.apache.http.util.EntityUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The legacy client's engine on OkHttp: GET sends the params as query, other methods send the
 * entity when one is set, else the params as a form. Callbacks arrive on the main thread.
 */
object ApiTransport : HttpEngine {

    /**
     * Clients derived with newBuilder share this client's dispatcher and connection pool, which is
     * why cancel can reach calls made with per-request timeouts.
     */
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(request: ApiRequest2, callback: RequestCallback?) {
        execute(request, callback, null, ApiConfig2.createDefault())
    }

    fun execute(request: ApiRequest2, callback: RequestCallback?, tag: Any?, config: ApiConfig2) {
        callback?.onRequestStart()
        // callTimeout bounds the whole call, from connecting through reading the body; the default
        // config gives 15000 ms.
        val call = client.newBuilder()
                .callTimeout(config.timeout.toLong(), TimeUnit.MILLISECONDS)
                .build()
                .newCall(toOkHttp(request, tag))
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    // A transport failure has no HTTP status, so code 0 and a null body are
                    // reported with the exception.
                    callback?.onRequestFail(0, null, e)
                    callback?.onRequestFinish()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code()
                val body = try {
                    // The body is read here on OkHttp's thread, since string() does network IO and
                    // the body can be consumed only once; a read error takes the failure path.
                    response.body()?.string()
                } catch (e: IOException) {
                    onFailure(call, e)
                    return
                }
                mainHandler.post {
                    // isSuccessful means a status from 200 to 299; any other, such as 404, reaches
                    // onRequestFail with its body and no exception.
                    if (response.isSuccessful) {
                        callback?.onRequestSuccess(code, body)
                    } else {
                        callback?.onRequestFail(code, body, null)
                    }
                    callback?.onRequestFinish()
                }
            }
        })
    }

    /** Cancels the queued and running calls made with this tag. */
    fun cancel(tag: Any?) {
        if (tag == null) return
        for (call in client.dispatcher().queuedCalls() + client.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) call.cancel()
        }
    }

    private fun toOkHttp(request: ApiRequest2, tag: Any?): Request {
        val builder = Request.Builder().tag(tag)
        for ((name, value) in request.headers) {
            // Headers with null values are skipped, and header() replaces an earlier value of the
            // same name.
            if (value != null) builder.header(name, value)
        }
        if (request.method == "GET") {
            val url = Uri.parse(request.url).buildUpon()
            for ((key, value) in request.params) url.appendQueryParameter(key, value.toString())
            return builder.url(url.build().toString()).get().build()
        }
        val entity = request.entity
        val body: RequestBody = if (entity != null) {
            // An entity without its own content type is sent as application/json.
            val type = entity.contentType?.value ?: "application/json"
            RequestBody.create(MediaType.parse(type), EntityUtils.toByteArray(entity))
        } else if (request is MultipartPostApiRequest) {
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            for ((key, value) in request.params) {
                // File values become file parts named after the file with an octet-stream type;
                // every other value is sent as its text.
                if (value is File) {
                    form.addFormDataPart(key, value.name, RequestBody.create(MediaType.parse("application/octet-stream"), value))
                } else {
                    form.addFormDataPart(key, value.toString())
                }
            }
            form.build()
        } else {
            val form = FormBody.Builder()
            for ((key, value) in request.params) form.add(key, value.toString())
            form.build()
        }
        return builder.url(request.url).method(request.method, body).build()
    }
}
