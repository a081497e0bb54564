/*
 * Handles a rating reply response by reporting success and then onFinish to the ApiCallback2; the
 * reply's contents are not read.
 */
package app.proto

import com.quavivik.ralnotor.evaluate.model.CCRatingReplyVo
import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.RatingUpdateResult
import io.reactivex.functions.Consumer

internal class RatingReplySuccessCallback<T> constructor(
    private val callback: ApiCallback2<RatingUpdateResult>
) : Consumer<T>{

    override fun accept(o: T) {
        onRatingReply(o as CCRatingReplyVo)
    }

    fun onRatingReply(result: CCRatingReplyVo) {
        val update = RatingUpdateResult()
        // The result carries the rating-deleted code, while the call itself reports the success
        // code.
        update.setCode(EvaluateRatingImpl2.getRatingDeletedCode())
        callback.onSuccessWithCache(update, EvaluateRatingImpl2.getSuccessCode(), false)
        callback.onFinish()
    }
}
