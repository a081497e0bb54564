/*
 * Base callback for one HTTP request: subclasses override the start, finish and success hooks,
 * while failures by default return the monitor's onResult verdict, or false when no monitor is
 * set.
 */
package app.proto

import com.quavivik.hsinterface.http.AbsRequestData

abstract class ApiCallback2<Data : AbsRequestData> {// HTTP 请求的回调
    fun setMonitor(monitor: ResultCallback3<in Data>?) {
        this.monitor = monitor
    }

    fun getMonitor(): ResultCallback3<Data>? {
       return monitor as ResultCallback3<Data>?
    }

    private var monitor: ResultCallback3<in Data>? = null

    open fun onStart() {}

    open fun onFinish() {}

    open fun onSuccess(data: Data, code: Int) {
    }

    /**
     * Cache-aware entry point; the default ignores isCache and calls onSuccess.
     */
    open fun onSuccessWithCache(data: Data, code: Int, isCache: Boolean) {
        onSuccess(data, code)
    }

    open fun onApiFailure(data: Data, code: Int): Boolean {
        return monitor?.onResult(data, code) ?: false
    }
}
