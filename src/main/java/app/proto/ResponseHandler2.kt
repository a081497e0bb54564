package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseData

/**
 * Base handler that dispatches response data to the success or error callback by its code.
 */
abstract class ResponseHandler2<T : BaseResponseData> : DataCallback<Any?> {

    /**
     * The cast is unchecked, so a wrong payload type fails only when a T member is used.
     */
    override fun onSuccess(data: Any?, fromCache: Boolean) {
        @Suppress("UNCHECKED_CAST")
        handleResult(data as T, fromCache)
    }

    /**
     * Any nonzero code is treated as an error; only 0 reaches onSuccess.
     */
    open fun handleResult(result: T, fromCache: Boolean) {
        if (result.code != 0) {
            onError(result.code, result.message)
        } else {
            onSuccess(result, fromCache)
        }
    }

    /**
     * Errors are ignored by default; subclasses override this to react.
     */
    override fun onError(code: Int?, errorMsg: String?) {
        // Do nothing
    }

    abstract fun onSuccess(result: T, fromCache: Boolean)
}
