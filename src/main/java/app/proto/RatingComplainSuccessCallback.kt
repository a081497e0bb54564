/*
 * Adapts an RxJava Consumer to an ApiCallback2 for a complaint response: each item is cast to
 * CCRatingResultVo, then success with an empty RatingUpdateResult and the success code is reported
 * before onFinish.
 */
package app.proto

import com.quavivik.ralnotor.evaluate.model.CCRatingResultVo
import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.RatingUpdateResult
import io.reactivex.functions.Consumer

internal class RatingComplainSuccessCallback<T> constructor(
    private val callback: ApiCallback2<RatingUpdateResult>
) : Consumer<T>{

    /**
     * The cast throws ClassCastException if the emitted item is not a CCRatingResultVo.
     */
    override fun accept(o: T) {
        onComplainSuccess(o as CCRatingResultVo)
    }

    /**
     * A null result throws at the !! after success and finish were already reported.
     */
    fun onComplainSuccess(result: CCRatingResultVo?) {
        callback.onSuccess(RatingUpdateResult(), EvaluateRatingImpl2.getSuccessCode())
        callback.onFinish()
        Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> complainRating success --> result :: " + result!!.isSuccess)

    }
}
