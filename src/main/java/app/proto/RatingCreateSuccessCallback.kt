/*
 * Handles a rating-creation response by clearing the shared evaluate status, then passing an empty
 * RatingUpdateResult and the success code to onSuccessWithCache and calling onFinish.
 */
package app.proto

import com.quavivik.ralnotor.evaluate.model.CCRatingCreateVo
import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.RatingUpdateResult
import io.reactivex.functions.Consumer

internal class RatingCreateSuccessCallback<T> constructor(
    private val callback: ApiCallback2<RatingUpdateResult>
) : Consumer<T>{

    override fun accept(o: T) {
        onRatingCreated(o as CCRatingCreateVo)
    }

    fun onRatingCreated(result: CCRatingCreateVo){
        // This runs before the callback, so code that reacts to the success already sees the
        // status as false.
        EvaluateStatusManager.getInstance().setEvaluateStatus(false)
        callback.onSuccessWithCache(RatingUpdateResult(), EvaluateRatingImpl2.getSuccessCode(), false)
        callback.onFinish()
    }

}
