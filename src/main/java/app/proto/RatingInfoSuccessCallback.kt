/*
 * Converts a user rating info response into a RatingUpdateResult and hands it to the ApiCallback2,
 * then calls onFinish.
 */
package app.proto

import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo
import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.model.RatingUpdateResult
import io.reactivex.functions.Consumer

internal class RatingInfoSuccessCallback<T> constructor(
    private val callback: ApiCallback2<RatingUpdateResult>
) : Consumer<T>{

    override fun accept(o: T) {
        onUserRatingInfo(o as CCUserRatingInfoVo)
    }

    fun onUserRatingInfo(result: CCUserRatingInfoVo) {
        val update = RatingUpdateResult()
        // The result's own code is 0, which is separate from the success code passed alongside it;
        // its data comes from RatingMapper.
        update.setCode(0)
        update.setData(RatingMapper.toRatingFromUserInfo(result))
        callback.onSuccessWithCache(update,EvaluateRatingImpl2.getSuccessCode(), false)
        callback.onFinish()
    }

}
