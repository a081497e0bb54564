/*
 * Handles stream errors for getRatings: whatever it receives, the callback gets an empty
 * RatingsResult with code -1, then onFinish.
 */
package app.proto

import com.quavivik.hsrating.model.RatingsResult
import io.reactivex.functions.Consumer

internal class RatingsErrorHandler internal constructor(private val callback: ApiCallback2<RatingsResult>) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(throwable: Any?) {
        handleError(throwable as Throwable)
    }

    fun handleError(throwable: Throwable) {
        callback.onApiFailure(RatingsResult(), -1)
        callback.onFinish()
    }
}
