/*
 * Turns an RxJava error into a failure report on the ApiCallback2, followed by onFinish.
 */
package app.proto

import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.RatingContentResult
import io.reactivex.functions.Consumer

internal class RatingContentErrorCallback<T> constructor(
    private val callback: ApiCallback2<RatingContentResult<out IRatingContent>>
) : Consumer<T>{

    override fun accept(o: T) {
        onRatingContentError(o as Throwable)
    }

    fun onRatingContentError(error: Throwable?) {
        // The Throwable is ignored, so every failure reaches the callback as an empty
        // RatingContentResult with code -1.
        callback.onApiFailure(RatingContentResult<IRatingContent>(), -1)
        callback.onFinish()
    }

}
