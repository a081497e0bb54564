/*
 * Wraps DataCallback so that subclasses always receive results on the main thread. onSuccess and
 * onError check the calling thread's Looper, then either call dispatchSuccess or dispatchError
 * directly or post that call to a main-looper Handler.
 */
package app.proto

import android.os.Handler
import android.os.Looper

internal abstract class MainThreadCallback<T>: DataCallback<T>
{
    /**
     * Each instance makes its own Handler; creating it on any thread works because it is bound to
     * the main looper explicitly.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * 回调数据成功
     * @param item 返回数据
     */
    override fun onSuccess(item: T, mock: Boolean)
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            handler.post(object : Runnable
            {
                override fun run()
                {
                    dispatchSuccess(item, mock)
                }
            })
        }
        else
        {
            dispatchSuccess(item, mock)
        }
    }

    abstract fun dispatchSuccess(item: T, mock: Boolean)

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
