/*
 * Turns an RxJava error into onApiFailure with an empty RatingUpdateResult and code -1, then calls
 * onFinish; the Throwable's contents are not used.
 */
package app.proto

import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.RatingUpdateResult
import io.reactivex.functions.Consumer

internal class RatingErrorCallback<T> constructor(
    private val callback: ApiCallback2<RatingUpdateResult>
) : Consumer<T>{
    override fun accept(o: T) {
        onRatingError(o as Throwable)
    }

    fun onRatingError(error: Throwable?) {
        callback.onApiFailure(RatingUpdateResult(), -1)
        callback.onFinish()
    }
}
