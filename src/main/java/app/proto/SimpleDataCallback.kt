/*
 * Adapts ResponseHandler2 for BaseResponseData results so that dispatchSuccess and dispatchError
 * run on the main thread. They are called directly when already on the main thread and otherwise
 * posted to a main-looper Handler.
 */
package app.proto

import android.os.Handler
import android.os.Looper
import com.quavivik.ralnotor.http.model.BaseResponseData

/**
 * 网络请求数据返回
 */
internal abstract class SimpleDataCallback<T:BaseResponseData>: ResponseHandler2<T>()
{
    companion object {
        /**
         * One Handler is shared by all instances through the companion; it is bound explicitly to
         * the main looper, so it can be created from any thread.
         */
        val handler = Handler(Looper.getMainLooper())
    }

    /**
     * 回调数据成功
     * @param result 返回数据
     */
    override fun onSuccess(result: T, success: Boolean)
    {
        // A background thread without a Looper gives null here, which also takes the posting path.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            handler.post(object : Runnable
            {
                override fun run()
                {
                    dispatchSuccess(result, success)
                }
            })
        }
        else
        {
            dispatchSuccess(result, success)
        }
    }

    abstract fun dispatchSuccess(result: T, success: Boolean)

    /**
     * 请求数据失败
     * @param code 错误码
     * @param str 错误信息
     */
    override fun onError(code: Int?, str: String?)
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            handler.post(object : Runnable
            {
                override fun run()
                {
                    dispatchError(code, str)
                }
            })
        }
        else
        {
            dispatchError(code, str)
        }
    }

    abstract fun dispatchError(code: Int?, str: String?)
}
